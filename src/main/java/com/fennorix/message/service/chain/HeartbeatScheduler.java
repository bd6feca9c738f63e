package com.fennorix.message.service.chain;

import android.os.Handler;
import android.os.HandlerThread;

import com.fennorix.message.service.PacketSender;

/**
 * 调度链条
 */
public class HeartbeatScheduler extends HeartbeatStep {
	/**
	 * The gap between ping rounds is 1000 * 3 = 3000 ms.
	 */
	long intervalMillis = 1000 * 3;
	Handler tickHandler;
	Handler pingHandler;

	@Override
	public void process(PacketSender sender) {
		HandlerThread fastMessageThread = new HandlerThread("fastMessageHandler");
		fastMessageThread.start();
		// Ticks run on a new background looper on each call. PingHandler runs on the main looper,
		// where its PingTask is started.
		tickHandler = new TickHandler(this, fastMessageThread.getLooper());
		pingHandler = new PingHandler(this);
		pingHandler.sendEmptyMessage(1);
	}

}
