/*
 * Reacts only to the load-all action: it resets the activity to page 1, reloads that page and
 * scrolls the list to the top. The course-created action, which the activity also registers, is
 * ignored here.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 陪读广播
 */
class AccompanyAllReceiver extends BroadcastReceiver {
    final AccompanyAllActivity activity;

    AccompanyAllReceiver(AccompanyAllActivity accompanyAllActivity) {
        this.activity = accompanyAllActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.fennorix.bangyang.action_LOAD_ALL_ACCOMPANY")) {
            activity.page = 1;
            activity.presenter.loadPage(activity.page);
            activity.listView.setSelection(0);
        }
    }
}
