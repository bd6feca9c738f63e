/*
 * Turns the answer submission response into either showConfirmDialog on the reply view, which
 * closes the reply screen, or a toast with the server message.
 */
package com.fennorix.bangyang.activity.main.Question;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

class ReplySubmitHandler extends HttpResponseHandler {

    final ReplyQuestionPresenter presenter;

    ReplySubmitHandler(ReplyQuestionPresenter presenter, LoadingView loadingView) {
        super(loadingView);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response response) {
        if (response.isSucceed()) {
            presenter.replyView.showConfirmDialog();
        } else {
            presenter.replyView.showToast("疑问回复失败：" + response.getResMsg());
        }
    }
}
