/*
 * A PinEntryView subclass from the me.philio.pinentry library that adds no behaviour; each of its
 * three constructors hands its arguments to the matching parent constructor.
 */
package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.util.AttributeSet;

import me.philio.pinentry.PinEntryView;

public class GServicesPinEntryView extends PinEntryView {

    public GServicesPinEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GServicesPinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GServicesPinEntryView(Context context) {
        super(context);
    }
}
