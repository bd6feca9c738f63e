/*
 * Handles an unregister package: takes the controller offline, then forwards the package to the
 * receiver Handler as a PACK_UNREGISTER message under key PushDataPackage.
 */
package com.fennorix.featmessage.service.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.protocol.pack.UnRegisterPackage;
import com.fennorix.featmessage.service.FeatController;

import org.apache.mina.core.session.IoSession;

public class UnRegisterHandler extends FeatHandler {
	private Handler receiverHandler = null;
	private UnRegisterPackage unRegisterPackage = null;

	public UnRegisterHandler(Handler receiverHandler,
			UnRegisterPackage unRegisterPackage) {
		this.receiverHandler = receiverHandler;
		this.unRegisterPackage = unRegisterPackage;
	}

	@Override
	public void execute(IoSession session) {
		try {
			// Runs first, so if offline throws, the upper layer is not told. Either way the
			// exception is printed and swallowed, letting the chain continue.
			FeatController.getInstance().offline();
			// 发送数据给上一层
			Bundle bundle = new Bundle();
			bundle.putSerializable("PushDataPackage", unRegisterPackage);
			Message msg = new Message();
			msg.what = FeatConstants.PACK_UNREGISTER;
			msg.setData(bundle);
			receiverHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
