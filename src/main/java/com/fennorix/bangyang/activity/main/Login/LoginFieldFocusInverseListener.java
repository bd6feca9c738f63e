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
            LoginActivity.updateInputBorder(activity,false);
        } else {
            LoginActivity.updateInputBorder(activity,true);
        }
    }
}
