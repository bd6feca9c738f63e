/*
 * Handles the reply to a send request. Every response hides the presenter view's loading
 * indicator, and a failed one also shows a toast.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

class SendStatusCallback extends HttpResponseHandler {
    final OneToOneChatPresenter presenter;

    SendStatusCallback(OneToOneChatPresenter presenter, LoadingView loadingView) {
        super(loadingView);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        this.presenter.view.hideLoading();
        if (!response.isSucceed()) {
            this.presenter.view.showToast("发送消息失败");
        }
    }
}
