package com.fennorix.featmessage.protocol.pack;

/**
 * 心跳包，组包时不返回数据
 */
public class HeartBeatPackage extends FeatPackage {

	public HeartBeatPackage() {
		this.transactCode = 2;
	}

	@Override
	public short getTransactCode() {
		return 2;
	}

	@Override
	public byte[] pack() {
		// Returns null rather than an empty array, so callers must treat null as no body.
		return null;
	}

	@Override
	public void parse() {
	}

}
