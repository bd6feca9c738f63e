/*
 * Validates a ConnectionConf, then starts a ConnectTask on a background thread, which fills in
 * sender once the socket is open; disconnect closes that sender.
 */
package com.fennorix.message.service;

import com.fennorix.android.util.DateUtil;

public class MessageConnector {

	ConnectionConf conf = null;
	PacketSender sender = null;

	public void setConf(ConnectionConf conf) {
		if (conf == null) {
			throw new IllegalArgumentException("参数ConnectionConf不能为空！");
		}

		if (DateUtil.isEmpty(conf.getHost())) {
			throw new IllegalArgumentException("参数host不能为空！");
		}

		if (conf.getPort() == 0) {
			throw new IllegalArgumentException("参数port不能为空！");
		}
		// Reached only when all three checks pass; on rejection the previous conf is kept.
		this.conf = conf;
	}

	public void connect(String uid, String token) {
		ConnectTask task = new ConnectTask(this);
		task.execute(new String[0]);
	}

	/**
	 * Closes the connection that connect opened, if it is open by now.
	 */
	public void disconnect() {
		if (sender != null) {
			sender.close();
		}
	}

}
