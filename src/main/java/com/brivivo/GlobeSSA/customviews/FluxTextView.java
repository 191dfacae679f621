/*
 * A TextView subclass whose shorter constructors chain into the three-argument one, supplying null
 * attributes and then android.R.attr.textViewStyle so the theme's text style applies.
 */
package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FluxTextView extends TextView {

    public FluxTextView(Context context) {
        this(context, null);
    }

    public FluxTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FluxTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
