/*
 * An AutofitTextView subclass whose shorter constructors chain into the three-argument one,
 * passing null attributes and then the platform textViewStyle as the default style attribute.
 */
package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

public class FluxAutoFitTextView extends AutofitTextView {
    public FluxAutoFitTextView(Context context) {
        this(context, null);
    }

    public FluxAutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FluxAutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
