/*
 * Receives the local reload broadcast for the booked-companion list and restarts
 * MyAccompanyListActivity's list from its first page.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccompanyReloadReceiver extends BroadcastReceiver {

	final MyAccompanyListActivity activity;

	AccompanyReloadReceiver(MyAccompanyListActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only this action resets paging; the activity registers this receiver with a filter for
		// the same action string.
		if (intent.getAction().equals(
				"com.fennorix.bangyang.action_LOAD_APPIONT_ACCOMPANY")) {
			activity.pageIndex = 1;
			activity.presenter.loadOrders(activity.pageIndex);
			activity.listView.setSelection(0);
		}
	}
}
