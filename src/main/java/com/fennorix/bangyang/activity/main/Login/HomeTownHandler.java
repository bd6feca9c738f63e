package com.fennorix.bangyang.activity.main.Login;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 with "schoolId" and "schoolName" in its bundle sets the area that confirm returns
 * under those keys.
 */
class HomeTownHandler extends Handler {
    final SearchHomeTownActivity activity;

    HomeTownHandler(SearchHomeTownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.selectedAreaId = msg.getData().getString("schoolId");
            activity.selectedAreaTitle = msg.getData().getString("schoolName");
        }
    }
}
