/*
 * Handles the reply to AccompanyMessagePresenter.sendTask: on success it displays the message the
 * presenter stored before posting, otherwise it shows the server's message as a toast.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.BaseResponseHandler;
import com.fennorix.android.service.http.Response;

/**
 * 消息发送响应
 */
class SendTaskHandler extends BaseResponseHandler {
    final AccompanyMessagePresenter presenter;

    SendTaskHandler(AccompanyMessagePresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void handleResponse(Response responseBody) {
        if (responseBody.isSucceed()) {
            // Reads the presenter's field at reply time, so the most recently built message is the
            // one shown.
            presenter.chatView.displayChatMessage(presenter.message);
        } else {
            presenter.chatView.showToast(responseBody.getResMsg());
        }
    }
}
