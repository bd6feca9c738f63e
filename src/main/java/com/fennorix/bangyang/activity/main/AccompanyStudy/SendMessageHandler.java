/*
 * Handles the server reply to a text chat send. The message shown on success is the one captured
 * at construction, not one read from the presenter, so each request displays its own message.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.ChatMessage;

/**
 * 发送消息到服务器后的回调
 * 
 * @see SendMessageHandler#handleResponse(Response)
 * 
 */
class SendMessageHandler  extends ResponseHandler {
	
	final AccompanyChatPresenter presenter;
	
	final ChatMessage message;
	
	SendMessageHandler(AccompanyChatPresenter presenter, LoadingView view, ChatMessage message) {
		super(view);
		this.presenter = presenter;
		this.message = message;
	}

	@Override
	public void handleResponse(Response rsp) {
		// Loading is hidden for both outcomes, before the branch.
		presenter.chatView.hideLoading();
		if (!rsp.isSucceed()) {
			presenter.chatView.showToast("发送消息失败");
		} else {
			presenter.chatView.showMessage(message);
		}
	}
}
