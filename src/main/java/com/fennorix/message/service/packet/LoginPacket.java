/*
 * Login packet whose encode refuses a userId or token that DateUtil.isEmpty reports empty, then
 * writes "00", the userId, "|", the token and a newline in the packet charset.
 */
package com.fennorix.message.service.packet;

import com.fennorix.android.util.DateUtil;

import java.io.UnsupportedEncodingException;

/**
 * userId token 登陆
 */
public class LoginPacket extends Packet {
	private String userId;
	private String token;

	public LoginPacket(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	@Override
	public byte[] encode() throws UnsupportedEncodingException {
		if (DateUtil.isEmpty(userId))
			throw new IllegalArgumentException("参数 userId 不能为空!");
		if (DateUtil.isEmpty(token))
			throw new IllegalArgumentException("参数 token 不能为空!");

		// For example, userId "u7" and token "ab" give "00u7|ab\n".
		String loginStr = "00" + userId + "|" + token + "\n";
		return loginStr.getBytes(getCharset());
	}
}
