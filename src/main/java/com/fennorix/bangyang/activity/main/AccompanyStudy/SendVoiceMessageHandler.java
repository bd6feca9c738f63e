/*
 * Handles the server reply to a voice send for the chat presenter. On success it builds a voice
 * ChatMessage from the returned ids, the duration and the IDs captured at construction, applying
 * the same three-minute timestamp rule as the image handler through the shared lastSendTime. It
 * then shows the message and uploads it. A failure shows a toast with the server message.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;

class SendVoiceMessageHandler extends ResponseHandler {
	final AccompanyChatPresenter presenter;
	final int duration;
	final String orderId;
	final String receiverId;
	final String receiverName;
	final String courseId;

	SendVoiceMessageHandler(AccompanyChatPresenter presenter,
			String receiverId, String orderId, int duration,
			String receiverName, String courseId) {
		this.presenter = presenter;
		this.receiverId = receiverId;
		this.orderId = orderId;
		this.duration = duration;
		this.receiverName = receiverName;
		this.courseId = courseId;
	}

	@Override
	public void handleResponse(Response rsp) {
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
			// The duration is appended as plain decimal text, so a duration of 7 yields the
			// content "[对讲]:7".
			message.setMsgContent("[对讲]:" + duration);
			message.setSendUserID(AppSession.getUserId());
			message.setMsgType("100002");
			message.setSendUserName(AppSession.getTrueName());
			message.setSendTime(System.currentTimeMillis() + "");
			message.setSendUserID(AppSession.getUserId());
			message.setPosition("5");
			message.setReceivedUserName(receiverName);
			message.setContentImgID(ids);
			message.setCourseID(courseId);
			// showMessage runs before uploadMessage, so the message is on screen before the upload
			// call starts.
			presenter.chatView.showMessage(message);
			presenter.uploadMessage(message);
		}
	}
}
