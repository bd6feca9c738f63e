/*
 * Turns the system connectivity-change broadcast into an app broadcast, "isShowNoNep". Its
 * "isshow" extra is "0" when a usable network exists and "1" when none does, and NoNepService
 * listens for it to hide or show its no-network banner.
 */
package com.fennorix.bangyang.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 无网络广播接收者
 */
public class NoNepReceive extends BroadcastReceiver {
	private ConnectivityManager connectivityManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			Log.d("mark", "网络状态已经改变");
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null result means there is no default network at all; it is treated like an
			// unavailable one, so "1" is sent.
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				sendNoNetBroadcast(context,"0");
			} else {
				sendNoNetBroadcast(context,"1");
			}
		}
	}

	private void sendNoNetBroadcast(Context context,String isShow) {
		Intent intent = new Intent();
		intent.setAction("isShowNoNep");
		// 0 不显示,1 显示
		intent.putExtra("isshow", isShow);
		context.sendBroadcast(intent);
	}
}
