/*
 * Handles the server reply to an image send for the chat presenter. On success it builds an image
 * ChatMessage from the returned ids and the IDs captured at construction. It decides whether the
 * message shows a timestamp from the presenter's shared lastSendTime, then passes it to
 * uploadMessageWithCourse. Failures and upload progress go to the presenter's chat view.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;

import org.apache.http.Header;

class SendImageMessageHandler extends ResponseHandler {
	final AccompanyChatPresenter presenter;
	final String receiverId;
	final String orderId;
	final String receiverName;
	final String courseId;

	SendImageMessageHandler(AccompanyChatPresenter presenter,
			String receiverId, String orderId, String receiverName, String courseId) {
		this.presenter = presenter;
		this.receiverId = receiverId;
		this.orderId = orderId;
		this.receiverName = receiverName;
		this.courseId = courseId;
	}

	@Override
	public void handleResponse(Response rsp) {
		System.out.println("发送图片返回:" + rsp.getJson());
		if (!rsp.isSucceed()) {
			presenter.chatView.showToast("消息发送失败." + rsp.getResMsg());
		} else {
			String ids = rsp.getString("ids");
			ChatMessage message = new ChatMessage();
			// 距上条消息超过三分钟时显示时间
			if (System.currentTimeMillis() != presenter.lastSendTime) {
				if (System.currentTimeMillis()
						- presenter.lastSendTime > 3 * 60 * 1000) {
					message.setIsshowTime(true);
					presenter.lastSendTime = System.currentTimeMillis();
				} else {
					message.setIsshowTime(false);
				}
			} else {
				message.setIsshowTime(true);
				presenter.lastSendTime = System.currentTimeMillis();
			}
			message.setReceivedUserID(receiverId);
			message.setOrderID(orderId);
			message.setMsgContent("[图片]");
			message.setSendUserID(AppSession.getUserId());
			message.setMsgType("100001");
			message.setSendUserName(AppSession.getTrueName());
			message.setSendTime(System.currentTimeMillis() + "");
			message.setSendUserID(AppSession.getUserId());
			message.setPosition("3");
			message.setReceivedUserName(receiverName);
			message.setContentImgID(ids);
			// Unlike the voice handler, this handler never calls showMessage itself.
			presenter.uploadMessageWithCourse(message, courseId, orderId);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		error.printStackTrace();
		// Reporting 100 of 100 drives the view's progress display to completion before the failure
		// toast.
		presenter.chatView.onProgress(100, 100);
		presenter.chatView.showToast("图片发送失败");
	}

	@Override
	public void onProgress(int rawBytesWritten, int totalSize) {
		presenter.chatView.onProgress(rawBytesWritten, totalSize);
	}
}
