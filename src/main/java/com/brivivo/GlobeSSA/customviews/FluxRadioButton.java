/*
 * A RadioButton subclass whose shorter constructors chain down to the three-argument one,
 * supplying null attributes and then android.R.attr.radioButtonStyle so the theme's radio button
 * style still applies.
 */
package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class FluxRadioButton extends RadioButton {

    public FluxRadioButton(Context context) {
        this(context, null);
    }

    public FluxRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public FluxRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
