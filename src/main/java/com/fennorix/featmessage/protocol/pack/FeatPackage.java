/*
 * Base for the packet classes: it holds the transaction code, message serial number and payload
 * bytes, and leaves encoding (pack) and decoding (parse) to subclasses. The shown subclasses
 * return a fixed constant from getTransactCode and never read the transactCode field.
 */
package com.fennorix.featmessage.protocol.pack;

import java.io.Serializable;

/**
 * 数据包的父类
 * 
 */
public abstract class FeatPackage implements Serializable {

	/**
	 * 数据包的总字节长度
	 */
	protected int byteLength = 0;

	/**
	 * 交易码标识
	 */
	protected short transactCode = 0;

	/**
	 * 交易流水号
	 */
	protected long msgId = 0;

	/**
	 * 数据内容(除交易码外的所有数据)
	 */
	protected byte[] data = null;

	/**
	 * 获取包的字节长度
	 * 
	 * @return
	 */
	public int getByteLength() {
		// Counts the payload plus two bytes for the transaction code, e.g. a 10-byte payload gives
		// 12; the byteLength field is not read.
		return data == null ? 2 : (data.length + 2);
	}
	
	public abstract short getTransactCode();

	/**
	 * 获取除交易码以外的所有数据
	 * 
	 * @return
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * 获取包的数据流水号
	 * 
	 * @return
	 */
	public long getMsgId() {
		return msgId;
	}

	/**
	 * 组包
	 */
	public abstract byte[] pack();

	/**
	 * 解析数据包
	 */
	public abstract void parse();


	/**
	 * 设置除交易码以外的所有数据
	 * 
	 * @param data
	 */
	public void setData(byte[] data) {
		// The array is kept by reference, and every parse reads from it.
		this.data = data;
	}

	/**
	 * 设置包的数据流水号
	 * 
	 * @param msgId
	 *            数据流水号
	 */
	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
	
	public void setTransactCode(short transactCode) {
		this.transactCode = transactCode;
	}

	public void setByteLength(int byteLength) {
		this.byteLength = byteLength;
	}
	
}
