/*
 * A Button subclass that adds nothing; each constructor forwards to a Button constructor, the
 * one-argument form calling the two-argument one with null attributes.
 */
package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FluxButton extends Button {

    public FluxButton(Context context) {
        super(context, null);
    }

    public FluxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FluxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
