/*
 * Holds host, port, listener and scheduler for a connection. The fields are static, so every
 * instance reads and writes the same values; until set, the host is null and the port 0, which
 * MessageConnector.setConf rejects.
 */
package com.fennorix.message.service;

import com.fennorix.message.service.chain.HeartbeatScheduler;
import com.fennorix.message.service.chain.LoginStep;

public class ConnectionConf {

	private static String host=null;
	private static int port=0;
	private static LoginStep listener = null;
	private static HeartbeatScheduler codec = null;
	
	public String getHost() {
		return host;
	}

	public void setPort(int port) {
		ConnectionConf.port = port;
	}

	public void setListener(LoginStep listener) {
		ConnectionConf.listener = listener;
	}

	public void setCodec(HeartbeatScheduler codec) {
		ConnectionConf.codec = codec;
	}

	public void setHost(String host) {
		ConnectionConf.host = host;
	}

	public int getPort() {
		return port;
	}

	public LoginStep getListener() {
		return listener;
	}

	public HeartbeatScheduler getCodec() {
		return codec;
	}

}
