/*
 * Handles the reply to a text-message send. It hides the presenter view's loading indicator and
 * shows a failure toast when the response is not a success. A successful reply adds nothing to the
 * chat here.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

class SendTextCallback extends ResponseHandler {
    final OneToOneChatPresenter presenter;

    SendTextCallback(OneToOneChatPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        presenter.view.hideLoading();
        if (!response.isSucceed()) {
            presenter.view.showToast("发送消息失败");
        }
    }
}
