/*
 * Main-looper half of the heartbeat loop: each message starts a PingTask, then in finally signals
 * the tick handler, so the loop continues even when starting the task throws.
 */
package com.fennorix.message.service.chain;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 开始ping服务器，启动PingTask
 */
class PingHandler extends Handler {
	final HeartbeatScheduler heartbeat;

	PingHandler(HeartbeatScheduler heartbeat) {
		super(Looper.getMainLooper());
		this.heartbeat = heartbeat;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			PingTask task = new PingTask(heartbeat);
			task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			heartbeat.tickHandler.sendEmptyMessage(1);
		}

	}

}
