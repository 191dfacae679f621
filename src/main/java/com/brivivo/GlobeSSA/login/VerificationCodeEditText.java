/*
 * EditText variant that ignores typeface changes and hides the soft keyboard when the back key is
 * pressed while it has focus.
 */
package com.brivivo.GlobeSSA.login;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class VerificationCodeEditText extends EditText {

    public VerificationCodeEditText(Context context) {
        super(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    // Typeface changes are ignored.
    @Override
    public void setTypeface(Typeface tf) {
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Runs before the input method sees the key. Returning false leaves the back event to
        // continue its normal dispatch, so the only added effect is hiding the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager mgr = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getWindowToken(), 0);
        }

        return false;
    }
}
