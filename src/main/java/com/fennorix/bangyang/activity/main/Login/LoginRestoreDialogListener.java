/*
 * When the dialog is cancelled, refills the login fields from saved preferences and then starts a
 * login.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.bangyang.view.dialog.CancelListener;

class LoginRestoreDialogListener implements CancelListener {
    final LoginActivity activity;
    LoginRestoreDialogListener( LoginActivity mLoginActivity) {
        activity=mLoginActivity;
    }

    @Override
    public void onCancel() {
        // A missing saved entry falls back to an empty string, which empties the field.
        activity.usernameEdit.setText(PrefsUtils.getString(activity, "account", ""));
        activity.passwordEdit.setText(PrefsUtils.getString(activity, "password", ""));
        activity.presenter.login();
    }
}
