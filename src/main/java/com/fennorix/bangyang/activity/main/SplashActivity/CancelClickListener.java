/*
 * Handles a dialog's cancel button: it closes the dialog and continues the activity's start-up by
 * running its login check.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    CancelClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.checkLogin();
    }
}
