/*
 * Hands a received batch package to the UI-side Handler as a Message with what PACK_BATCH. The
 * package is stored under the key PushDataPackage, the same key the push and unregister handlers
 * use, so receivers tell it apart by what, not by key.
 */
package com.fennorix.featmessage.service.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.protocol.pack.BatchDataPackage;

import org.apache.mina.core.session.IoSession;

public class BatchDataHandler extends FeatHandler {
	private BatchDataPackage batchDataPackage = null;
	private Handler receiverHandler = null;

	public BatchDataHandler(Handler receiverHandler,
			BatchDataPackage batchDataPackage) {
		this.batchDataPackage = batchDataPackage;
		this.receiverHandler = receiverHandler;
	}

	@Override
	public void execute(IoSession session) {
		// 往上层发服务数据消息
		Bundle bundle = new Bundle();
		bundle.putSerializable("PushDataPackage", batchDataPackage);
		Message msg = new Message();
		msg.what = FeatConstants.PACK_BATCH;
		msg.setData(bundle);
		// There is no try here, so any exception leaves execute and stops the chain in
		// FeatHandler.start.
		receiverHandler.sendMessage(msg);
	}
}
