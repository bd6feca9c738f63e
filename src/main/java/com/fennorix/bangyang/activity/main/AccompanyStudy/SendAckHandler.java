/*
 * Handles the server reply to a chat send. Every response first hides the chat view's loading
 * indicator; a failed one also shows a toast, and success needs nothing further.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

class SendAckHandler  extends ResponseHandler {
	
	final AccompanyChatPresenter presenter;
	
	SendAckHandler(AccompanyChatPresenter presenter, LoadingView view) {
		super(view);
		this.presenter = presenter;
	}

	@Override
	public void handleResponse(Response rsp) {
		presenter.chatView.hideLoading();
		if (!rsp.isSucceed()) {
			presenter.chatView.showToast("发送消息失败");
		}
	}
}
