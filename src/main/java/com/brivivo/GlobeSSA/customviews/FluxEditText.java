/*
 * An EditText subclass that adds nothing; each constructor forwards to an EditText constructor,
 * the one-argument form calling the two-argument one with null attributes.
 */
package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FluxEditText extends EditText {

    public FluxEditText(Context context) {
        super(context, null);
    }

    public FluxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FluxEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
