package com.fennorix.bangyang.activity.main.Login;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 from SchoolItemClickListener: its bundle's "schoolId" and "schoolName" become the
 * school that confirm returns.
 */
class SchoolSelectHandler extends Handler {
    final SearchSchoolActivity activity;

    SchoolSelectHandler(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.schoolId = msg.getData().getString("schoolId");
            activity.schoolName = msg.getData().getString("schoolName");
        }
    }
}
