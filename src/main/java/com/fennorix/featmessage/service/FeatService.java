/*
 * Android service that sets itself as the controller singleton's message listener on creation and
 * on each start; it offers no binding, and its onMessage ignores incoming messages.
 */
package com.fennorix.featmessage.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennorix.featmessage.entity.SlimMessage;

/**
 * 连接后台服务
 * 
 */
public class FeatService extends Service implements FeatMessageListener {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		FeatController.getInstance().setMessageListener(this);

	}

	@Override
	public void onMessage(SlimMessage slimMessage) {

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		FeatController.getInstance().setMessageListener(this);

	}
}
