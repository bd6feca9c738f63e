/*
 * Writes a prebuilt heartbeat package to the session; the same package object is sent on every
 * execute.
 */
package com.fennorix.featmessage.service.handler;

import com.fennorix.featmessage.protocol.pack.HeartBeatPackage;

import org.apache.mina.core.session.IoSession;

/**
 * 发送心跳消息
 * 
 */
public class HeartBeatHandler extends FeatHandler {
	private HeartBeatPackage heartBeatPackage = null;

	public HeartBeatHandler(HeartBeatPackage heartBeatPackage) {
		this.heartBeatPackage = heartBeatPackage;
	}

	@Override
	public void execute(IoSession session) {
		try {
			// 发送心跳包
			session.write(heartBeatPackage);
		} catch (Exception e) {
			// Only exceptions thrown synchronously by write land here. The session is then closed
			// immediately and the error printed, and the chain still continues.
			session.close(true);
			e.printStackTrace();
		}
	}
}
