/*
 * Handles the reply to a feedback submission. On failure it toasts the result code; on success it
 * toasts the server's msg and asks the view to finish feedback.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

class FeedbackCallback extends ResponseHandler {
	final FeedbackPresenter presenter;

	FeedbackCallback(FeedbackPresenter presenter, LoadingView view) {
		super(view);
		this.presenter = presenter;
	}

	@Override
	public void onResponse(Response response) {
		if (!response.isSucceed()) {
			// The toast text means "feedback failed:" followed by the response's result code.
			presenter.feedbackView.showToast("反馈失败:" + response.getResCode());
		} else {
			presenter.feedbackView.showToast(response.getString("msg"));
			presenter.feedbackView.finishFeedback();
		}
	}
}
