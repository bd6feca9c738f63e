/*
 * Highlights the account row while the watched field lacks focus and removes the highlight once it
 * gains focus, which is the reverse of LoginFieldFocusListener.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.view.View;

class LoginFieldFocusInverseListener implements View.OnFocusChangeListener {
    final LoginActivity activity;
    LoginFieldFocusInverseListener( LoginActivity mLoginActivity) {
        activity=mLoginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.highlightAccountRow(false);
        } else {
            activity.highlightAccountRow(true);
        }
    }
}
