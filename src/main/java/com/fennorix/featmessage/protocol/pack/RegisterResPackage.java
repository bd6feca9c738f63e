/*
 * Registration response with no decoded content: pack returns null and parse does nothing, so only
 * the transaction code is used.
 */
package com.fennorix.featmessage.protocol.pack;

import com.fennorix.featmessage.FeatConstants;

/**
 * 注册响应包
 *
 */
public class RegisterResPackage extends FeatPackage {

	@Override
	public short getTransactCode() {
		return FeatConstants.PACK_REGISTER_RES;
	}

	@Override
	public byte[] pack() {
		return null;
	}

	@Override
	public void parse() {
	}

}
