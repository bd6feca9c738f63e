/*
 * Turns an unregister payload from the server into a NOTICE SlimMessage with code "120001" and
 * keeps the payload, decoded as UTF-8, as the reason text. pack yields an empty array.
 */
package com.fennorix.featmessage.protocol.pack;

import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.entity.SlimMessage.MessageType;

import java.io.Serializable;

/**
 * 踢人包
 *
 */
public class UnRegisterPackage extends FeatPackage implements Serializable {

	/**
	 * 返回的SlimMessage
	 */
	private SlimMessage slimMessage = null;
	
	/**
	 * 注销原因描述
	 */
	private String unRegisterDes = null;
	
	public SlimMessage getSlimMessage() {
		return slimMessage;
	}

	@Override
	public short getTransactCode() {
		return FeatConstants.PACK_UNREGISTER;
	}

	public String getUnRegisterDes() {
		return unRegisterDes;
	}

	@Override
	public byte[] pack() {
		return new byte[0];
	}

	@Override
	public void parse() {
		// The message is built before decoding, so it exists even when the payload cannot be read
		// and unRegisterDes stays null.
		this.slimMessage = new SlimMessage();
		this.slimMessage.setMsgType(MessageType.NOTICE);
		this.slimMessage.setMsgCode("120001");
		try {
			this.unRegisterDes = new String(getData(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
