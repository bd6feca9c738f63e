/*
 * Handles the reply to AnswerQuestionPresenter.sendAnswer: on success it shows the message the
 * presenter built before posting, otherwise it shows the server's message as a toast.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.BaseResponseHandler;
import com.fennorix.android.service.http.Response;

/**
 * 发送解答响应
 */
class AnswerSendHandler extends BaseResponseHandler {
    final AnswerQuestionPresenter presenter;

    AnswerSendHandler(AnswerQuestionPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void handleResponse(Response responseBody) {
        if (responseBody.isSucceed()) {
            // Displays the presenter's message field as it is when the reply arrives, which is the
            // most recently built answer.
            presenter.chatView.displayChatMessage(presenter.message);
        } else {
            presenter.chatView.showToast(responseBody.getResMsg());
        }
    }

}
