package com.brivivo.GlobeSSA.walkthrough;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The walkthrough's video view for releases before API 19. It is only inflated from
 * item_walkthrough, hence the single XML constructor.
 */
public class GServicesVideoView extends VideoView {

    public GServicesVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
