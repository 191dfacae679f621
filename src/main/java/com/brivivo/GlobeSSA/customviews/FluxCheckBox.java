/*
 * A CheckBox subclass with no behaviour of its own; each of its three constructors passes its
 * arguments straight to the matching CheckBox constructor.
 */
package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class FluxCheckBox extends CheckBox {

    public FluxCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FluxCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FluxCheckBox(Context context) {
        super(context);
    }
}
