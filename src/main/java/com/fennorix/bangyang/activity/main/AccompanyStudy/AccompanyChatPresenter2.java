/*
 * Sends content to the server and reports results to a ChatMessageView2. uploadImage hands a file
 * path to FileUploadClient with an UploadImageHandler. sendTextMessage posts a text message to the
 * add-summary URL with a SendQuestionHandler. It also builds a local ChatMessage and keeps it in a
 * field, which the handler reads back on success to display it.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.service.FileUploadClient;

import org.apache.commons.lang3.StringUtils;

public class AccompanyChatPresenter2 extends BasePresenter {

	/**
	 * Holds only the most recently built message: each sendTextMessage call replaces it, and
	 * SendQuestionHandler shows whatever it holds when a response arrives.
	 */
	ChatMessage message;
	ChatMessageView2 summaryView = null;

	public AccompanyChatPresenter2(Context context, ChatMessageView2 view) {
		super(context, view);
		this.summaryView = view;
	}
	
	public void uploadImage(String path) {
		FileUploadClient.uploadFilesUntilFailure(context, new UploadImageHandler(this, summaryView), path);
	}

	public void sendTextMessage(String sessionId, String receiverId,
			String courseId, String content, String receiverName) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("receiverId", receiverId);
		params.put("sessionId", sessionId);
		params.put("senderId", AppSession.getUserId());
		params.put("courseID", courseId);
		// isNotBlank treats null, empty and whitespace-only IDs alike, so all of them are sent as
		// an empty objectId.
		if (StringUtils.isNotBlank(summaryView.getContentId())) {
			params.put("objectId", summaryView.getContentId());
		} else {
			params.put("objectId", "");
		}
		params.put("sessionType", "0");
		params.put("senderName", AppSession.getTrueName());
		params.put("receiverName", receiverName);
		params.put("channel", "0");
		params.put("content", content);
		params.put("type", "601007");
		// The local copy reuses the request's IDs, content and type; its send time is the device
		// clock in milliseconds, written as a decimal string.
		message = new ChatMessage();
		message.setReceivedUserID(receiverId);
		message.setOrderID(sessionId);
		message.setMsgContent(content);
		message.setSendUserID(AppSession.getUserId());
		message.setMsgType("601007");
		message.setSendUserName(AppSession.getNickname());
		message.setSendTime(System.currentTimeMillis() + "");
		message.setPosition("13");
		message.setReceivedUserName(receiverName);
		message.setContentImgID("");
		message.setCourseID(courseId);
		message.setMsgTitle("");
		message.setIsRead("0");
		HttpClient.post(ApiUrls.addSummaryUrl(), params,
				new SendQuestionHandler(this, summaryView));
	}
}
