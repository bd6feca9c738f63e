/*
 * Handles the reply to AccompanyChatPresenter2.sendTextMessage. A failure shows a toast with the
 * server's message; success shows the presenter's current message field, which holds the message
 * built by the latest send.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

class SendQuestionHandler extends ResponseHandler {
	
	final AccompanyChatPresenter2 presenter;
	
	SendQuestionHandler(AccompanyChatPresenter2 presenter, LoadingView view) {
		super(view);
		this.presenter = presenter;
	}

	@Override
	public void handleResponse(Response rsp) {
		if (!rsp.isSucceed()) {
			presenter.summaryView.showToast("提问发送失败：" + rsp.getResMsg());
		} else {
			presenter.summaryView.showMessage(presenter.message);
		}
	}
}
