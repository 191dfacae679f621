package com.brivivo.GlobeSSA.common.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the field's clear icon while the field has text and hides it when the field is empty.
 */
public class GServicesTextWatcher implements TextWatcher {

    private View clearIcon;

    public GServicesTextWatcher(View clearIcon) {
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
