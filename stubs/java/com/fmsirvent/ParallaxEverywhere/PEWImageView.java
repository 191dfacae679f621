// Stand-in for com.fmsirvent.ParallaxEverywhere.PEWImageView (ParallaxEverywhere library), which no
// registry serves. A plain ImageView without the parallax scrolling; only the constructor layout
// inflation needs.
package com.fmsirvent.ParallaxEverywhere;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PEWImageView extends ImageView {

    public PEWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
