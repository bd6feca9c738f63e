/*
 * Builds a fresh registration package from the user id, device id and token given at construction
 * and writes it to the session on each execute.
 */
package com.fennorix.featmessage.service.handler;

import com.fennorix.featmessage.protocol.pack.RegisterPackage;

import org.apache.mina.core.session.IoSession;

/**
 * 发送注册消息
 * 
 */
public class RegisterHandler extends FeatHandler {
	private RegisterPackage registerPackage = null;
	private String userId = null;
	private String deviceId = null;
	private String token = null;

	public RegisterHandler(String userId, String deviceId, String token) {
		this.userId = userId;
		this.deviceId = deviceId;
		this.token = token;
	}

	@Override
	public void execute(IoSession session) {
		// 拼接注册包
		RegisterPackage rp = new RegisterPackage();
		rp.setUserId(userId);
		rp.setDeviceId(deviceId);
		rp.setToken(token);
		// 发送注册包
		session.write(rp);
	}

	@Override
	public void onError(IoSession session, Exception e) {
		// Closes the session immediately on error. FeatHandler.start never calls this, so it runs
		// only when invoked directly.
		if (session != null)
			session.close(true);
		super.onError(session, e);
	}
}
