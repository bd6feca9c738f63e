/*
 * Ignores the content of whatever message arrives and sends a broadcast with the jump-to-login-tab
 * action from the register activity.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class RegisterJumpHandler extends Handler {
    final RegisterActivity activity;
    RegisterJumpHandler( RegisterActivity mRegisterActivity) {
        activity=mRegisterActivity;
    }

    public void handleMessage(Message msg) {
        Intent jumpLoginIntent = new Intent("com.fennorix.bangyang.action_JUMP_LOGIN_TAB");
        activity.sendBroadcast(jumpLoginIntent);
    }
}
