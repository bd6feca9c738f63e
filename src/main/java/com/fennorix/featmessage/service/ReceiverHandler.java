/*
 * Runs on the Looper of the thread that built it and turns the task's posted messages into
 * listener calls, reading the task's fields directly. Status messages report the session's
 * connected flag and isRegistered as they stand when the message is handled, not when it was
 * posted. Data messages carry their package in the message Bundle under the key PushDataPackage
 * whatever their type, and each is skipped when no message listener is set.
 */
package com.fennorix.featmessage.service;

import android.os.Handler;
import android.os.Message;

import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.protocol.pack.BatchDataPackage;
import com.fennorix.featmessage.protocol.pack.PushDataPackage;
import com.fennorix.featmessage.protocol.pack.UnRegisterPackage;

/**
 * 消息接收处理
 */
class ReceiverHandler extends Handler {
	final ConnectorTask connectorTask;


	ReceiverHandler(ConnectorTask connectorTask) {
		super();
		this.connectorTask = connectorTask;
	}
	/**
	 * 分发消息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case FeatConstants.PACK_STATUS: // 状态发生变化
			if(connectorTask.connectProperty.getFeatStatusListener() != null){
				// A missing session is reported as not connected.
				boolean isConnected = connectorTask.session == null ? false : connectorTask.session.isConnected();
				connectorTask.connectProperty.getFeatStatusListener().onStatus(isConnected , connectorTask.isRegistered);
			}
			break;
		case FeatConstants.PACK_PUSH_DATA:
			// 数据消息
			// 调用消息回调函数
			if(connectorTask.connectProperty.getFeatMessageListener() != null){
				PushDataPackage pushDataPackage = (PushDataPackage) msg.getData().getSerializable("PushDataPackage");
				SlimMessage slimMessage = pushDataPackage.getSlimMessage();
				connectorTask.connectProperty.getFeatMessageListener().onMessage(slimMessage);
			}
			break;
		case FeatConstants.PACK_UNREGISTER:
			// 数据消息
			// 调用消息回调函数
			if(connectorTask.connectProperty.getFeatMessageListener() != null){
				// Unregister packages are read under the same PushDataPackage key and delivered
				// through the same onMessage callback.
				UnRegisterPackage unRegisterPackage = (UnRegisterPackage) msg.getData().getSerializable("PushDataPackage");
				SlimMessage slimMessage = unRegisterPackage.getSlimMessage();
				connectorTask.connectProperty.getFeatMessageListener().onMessage(slimMessage);
			}
			break;
		case FeatConstants.PACK_BATCH:
			// 数据消息
			// 调用消息回调函数
			if(connectorTask.connectProperty.getFeatMessageListener() != null){
				// Batch packages work the same way, so a listener can tell the three kinds apart
				// only from the SlimMessage itself.
				BatchDataPackage batchDataPackage = (BatchDataPackage) msg.getData().getSerializable("PushDataPackage");
				SlimMessage slimMessage = batchDataPackage.getSlimMessage();
				connectorTask.connectProperty.getFeatMessageListener().onMessage(slimMessage);
			}
			break;
		default:
		}
	}
}
