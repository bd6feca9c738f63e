package com.fennorix.featmessage.protocol.pack;

/**
 * 注册响应包
 *
 */
public class RegisterResPackage extends FeatPackage {

	@Override
	public short getTransactCode() {
		return 1;
	}

	@Override
	public byte[] pack() {
		// No body is sent, and parse ignores the payload.
		return null;
	}

	@Override
	public void parse() {
	}

}
