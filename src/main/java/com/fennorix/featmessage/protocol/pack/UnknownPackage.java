/*
 * Fallback for transaction codes the factory does not map: it reports PACK_UNKNOWN, packs to null
 * and parses nothing, so the payload stays as raw bytes only.
 */
package com.fennorix.featmessage.protocol.pack;

import com.fennorix.featmessage.FeatConstants;

/**
 * 未知类型
 *
 */
public class UnknownPackage extends FeatPackage {
	
	@Override
	public short getTransactCode() {
		return FeatConstants.PACK_UNKNOWN;
	}

	@Override
	public byte[] pack() {
		return null;
	}

	@Override
	public void parse() {
	}

}
