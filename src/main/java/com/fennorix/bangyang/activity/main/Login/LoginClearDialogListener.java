/*
 * When the dialog is confirmed, empties both the username and password fields of the login screen
 * it was built with.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.bangyang.view.dialog.ConfirmListener;

class LoginClearDialogListener implements ConfirmListener {
    final LoginActivity activity;
    LoginClearDialogListener( LoginActivity mLoginActivity) {
        activity=mLoginActivity;
    }

    @Override
    public void onConfirm() {
        activity.usernameEdit.setText("");
        activity.passwordEdit.setText("");
    }
}
