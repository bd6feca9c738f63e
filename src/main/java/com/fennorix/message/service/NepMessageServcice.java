package com.fennorix.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennorix.android.service.UserSession;
import com.fennorix.message.service.chain.HeartbeatScheduler;
import com.fennorix.message.service.chain.LoginStep;

/**
 * Started only, not bound, because onBind returns null.
 */
public class NepMessageServcice extends Service {

	private MessageConnector connector = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (connector != null) {
			connector.disconnect();
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("启动服务：----------------------------------------------->");
		// ConnectionConf keeps its values in static fields, so these setters overwrite the
		// settings for every instance.
		ConnectionConf conf = new ConnectionConf();
		// The system property message.host points it at another server (this project's stand-in).
		conf.setHost(System.getProperty("message.host", "192.168.1.162"));
		conf.setPort(1235);
		conf.setListener(new LoginStep());
		conf.setCodec(new HeartbeatScheduler());
		
		// setConf must come before connect. It rejects a null conf, an empty host or port 0.
		// 先关闭上一次的连接
		if (connector != null) {
			connector.disconnect();
		}
		connector = new MessageConnector();
		connector.setConf(conf);
		
		connector.connect(UserSession.getUid(), UserSession.getToken());

	}
}
