/*
 * When run, broadcasts an Intent with the action "to_register" from the password-reset activity to
 * any receiver registered for that action.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.content.Intent;

class ToRegisterRunnable implements Runnable {

    final ForgetPsdActivity activity;

    ToRegisterRunnable(ForgetPsdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent("to_register");
        activity.sendBroadcast(intent);
    }
}
