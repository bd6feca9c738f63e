/*
 * Highlights the account row while the watched field has focus and clears the highlight when focus
 * leaves.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.view.View;

class LoginFieldFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;
    LoginFieldFocusListener( LoginActivity mLoginActivity) {
        activity=mLoginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.highlightAccountRow(true);
        } else {
            activity.highlightAccountRow(false);
        }
    }
}
