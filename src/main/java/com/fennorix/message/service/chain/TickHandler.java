/*
 * Background-looper half of the heartbeat loop: each message re-posts message 1 to the ping
 * handler after intervalMillis, which HeartbeatScheduler sets to 3000 ms.
 */
package com.fennorix.message.service.chain;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 滴答：延时后再次触发PingHandler
 */
class TickHandler extends Handler {
	final HeartbeatScheduler heartbeat;

	TickHandler(HeartbeatScheduler heartbeat, Looper looper) {
		super(looper);
		this.heartbeat = heartbeat;
	}

	@Override
	public void handleMessage(Message msg) {
		heartbeat.pingHandler.sendEmptyMessageDelayed(1, heartbeat.intervalMillis);
	}

}
