/*
 * A TextView whose single-argument setTypeface always applies the light font asset, whatever
 * typeface the caller passes in.
 */
package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FluxLightTextView extends TextView {

    public FluxLightTextView(Context context) {
        this(context, null);
    }

    public FluxLightTextView(Context context, AttributeSet attrs) {
        this(context, attrs , android.R.attr.textViewStyle);
    }

    public FluxLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // The passed typeface is replaced by the one FontLoader.Typefaces returns for this asset
        // path; only setTypeface(Typeface) is overridden, not setTypeface(Typeface, int).
        Typeface lightTypeFace = FontLoader.Typefaces.get(getContext(), "fonts/flux_light.otf");
        tf = lightTypeFace;
        super.setTypeface(tf);
    }
}
