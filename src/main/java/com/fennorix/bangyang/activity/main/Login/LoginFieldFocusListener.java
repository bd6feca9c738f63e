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
            LoginActivity.updateInputBorder(activity,true);
        } else {
            LoginActivity.updateInputBorder(activity,false);
        }
    }
}
