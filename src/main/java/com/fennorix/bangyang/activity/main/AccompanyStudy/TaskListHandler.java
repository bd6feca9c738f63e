/*
 * Handler bound to the looper of the thread that creates it. A message with what 0 refreshes the
 * task list adapter; other codes are ignored.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.os.Handler;
import android.os.Message;

/**
 * Function: 作业任务列表
 */
class TaskListHandler extends Handler {
    final TaskListActivity activity;

    TaskListHandler(TaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
