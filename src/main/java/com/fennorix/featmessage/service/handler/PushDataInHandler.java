/*
 * Handles incoming push data. It posts the package to the receiver Handler as a PACK_PUSH_DATA
 * message under key PushDataPackage, then acknowledges it on the session with a ResponsePackage
 * carrying the same message id and result code 0.
 */
package com.fennorix.featmessage.service.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.protocol.pack.PushDataPackage;
import com.fennorix.featmessage.protocol.pack.ResponsePackage;

import org.apache.mina.core.session.IoSession;

/**
 * 处理推送数据接收类
 * 
 */
public class PushDataInHandler extends FeatHandler {
	private Handler receiverHandler = null;
	private PushDataPackage pushDataPackage = null;

	public PushDataInHandler(Handler receiverHandler,
			PushDataPackage pushDataPackage) {
		this.receiverHandler = receiverHandler;
		this.pushDataPackage = pushDataPackage;
	}

	@Override
	public void execute(IoSession session) {
		try {
			// 发送数据给上一层
			Bundle bundle = new Bundle();
			bundle.putSerializable("PushDataPackage", pushDataPackage);
			Message msg = new Message();
			msg.what = FeatConstants.PACK_PUSH_DATA;
			msg.setData(bundle);
			receiverHandler.sendMessage(msg);
			// 发送接收请求
			ResponsePackage rp = new ResponsePackage();
			rp.setMsgId(pushDataPackage.getMsgId());
			rp.setResCode((short) 0);
			session.write(rp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
