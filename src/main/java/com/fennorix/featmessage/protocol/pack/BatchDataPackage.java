/*
 * Turns a comma-separated UTF-8 list of IDs from the server into an ID array and a NOTICE
 * SlimMessage with code "120002" that carries the raw list under the "ids" property. Packing
 * yields an empty byte array.
 */
package com.fennorix.featmessage.protocol.pack;

import android.util.Log;

import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.entity.SlimMessage.MessageType;

/**
 * 批处理消息指令
 * 
 */
public class BatchDataPackage extends FeatPackage {

	private static final String TAG = "BatchDataPackage";
	
	/**
	 * 批量的ID
	 */
	private  String[] ids = null;
	
	/**
	 * 返回的SlimMessage
	 */
	private SlimMessage slimMessage = null;
	
	/**
	 * @return the ids
	 */
	public String[] getIds() {
		return ids;
	}

	public SlimMessage getSlimMessage() {
		return slimMessage;
	}
	
	@Override
	public short getTransactCode() {
		return FeatConstants.PACK_BATCH;
	}

	@Override
	public byte[] pack() {
		
		
		return new byte[0];
	}

	@Override
	public void parse() {
		String idsString = null;
		try {
			idsString = new String(getData(), "UTF-8");
			
			// String.split drops trailing empty entries, so "a,b,c" gives three IDs and "a,b,"
			// gives two.
			this.ids = idsString.split(",");
			
			this.slimMessage = new SlimMessage();
			this.slimMessage.setMsgType(MessageType.NOTICE);
			this.slimMessage.setMsgCode("120002");
			this.slimMessage.addProperty("ids", idsString);
			
		} catch (Exception e) {
			// A null payload makes new String throw, so ids and slimMessage both stay null.
			Log.e(TAG, e.getMessage(), e);
		}
		
	}

}
