package com.fennorix.featmessage.protocol.pack;

/**
 * 未知类型
 *
 */
public class UnknownPackage extends FeatPackage {
	
	@Override
	public short getTransactCode() {
		// Always 5, whatever code the factory received. The received code is kept in the
		// transactCode field.
		return 5;
	}

	@Override
	public byte[] pack() {
		return null;
	}

	@Override
	public void parse() {
	}

}
