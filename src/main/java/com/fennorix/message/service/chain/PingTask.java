/*
 * AsyncTask for one heartbeat: the background step returns sendPing's result, which is always true
 * and sends nothing; sendPing is protected and can be overridden.
 */
package com.fennorix.message.service.chain;

import android.os.AsyncTask;

/**
 * 心跳任务，目前不发送数据，直接返回成功
 */
public class PingTask extends AsyncTask<String, Integer, Boolean> {
	final HeartbeatScheduler heartbeat;

	public PingTask(HeartbeatScheduler heartbeat) {
		this.heartbeat = heartbeat;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return sendPing(params);
	}

	protected Boolean sendPing(String... params) {
		return true;
	}
}
