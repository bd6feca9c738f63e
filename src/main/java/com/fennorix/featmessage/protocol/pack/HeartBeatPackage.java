/*
 * Heartbeat packet with no body: pack returns null and parse reads nothing, so only its
 * transaction code is used.
 */
package com.fennorix.featmessage.protocol.pack;

import com.fennorix.featmessage.FeatConstants;

/**
 * 心跳包，组包时不返回数据
 */
public class HeartBeatPackage extends FeatPackage {

	public HeartBeatPackage() {
		this.transactCode = FeatConstants.PACK_HEARTBEAT;
	}

	@Override
	public short getTransactCode() {
		return FeatConstants.PACK_HEARTBEAT;
	}

	@Override
	public byte[] pack() {
		return null;
	}

	@Override
	public void parse() {
	}

}
