/*
 * Acknowledgement whose body is exactly 10 bytes: an 8-byte message ID followed by a 2-byte
 * response code. pack and parse are mirror images through the NumberBytes conversions.
 */
package com.fennorix.featmessage.protocol.pack;

import android.util.Log;

import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.utils.NumberBytes;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 响应包<br/>
 * 1.推送表示的是确定包<br/>
 * 2.注册表示注册是否成功<br/>
 */
public class ResponsePackage extends FeatPackage {

	private static final String TAG = "ResponsePackage";

	private short resCode = 0;

	public short getResCode() {
		return resCode;
	}

	@Override
	public short getTransactCode() {
		return FeatConstants.PACK_RESPONSE;
	}

	@Override
	public byte[] pack() {
		byte[] msgIdBuf = NumberBytes.longToBytes(this.msgId);
		byte[] resCodes = NumberBytes.shortToByte(resCode);

		IoBuffer buffer = null;
		// 10 is 8 ID bytes plus 2 code bytes, so the filled buffer's array has no unused bytes.
		buffer = IoBuffer.allocate(10, false);
		buffer.put(msgIdBuf);
		buffer.put(resCodes);

		return buffer.array();
	}

	@Override
	public void parse() {

		byte[] msgIdByte = new byte[8];
		byte[] resCodeByte = new byte[2];
		// A payload shorter than 10 bytes makes arraycopy throw, and nothing in this method
		// catches it.
		System.arraycopy(getData(), 0, msgIdByte, 0, 8);
		// 响应代码紧跟在8字节的消息ID之后
		System.arraycopy(getData(), 8, resCodeByte, 0, 2);

		this.msgId = NumberBytes.bytesToLong(msgIdByte);
		this.resCode = NumberBytes.byteToShort(resCodeByte);

		Log.d(TAG, "应答消息的ID:" + this.msgId + "  消息的响应代码:"
				+ this.resCode);
	}

	public void setResCode(short resCode) {
		this.resCode = resCode;
	}

}
