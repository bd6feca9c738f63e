/*
 * Handles the reply to the account check that PaymentPwdPresenter.loadAccount posts. A failure
 * shows the server message as a toast. A success calls the status view's onSubmitted with no
 * toast, so the view learns of failure only through the message.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

/**
 * 账户验证回调
 */
class AccountCheckCallback extends HttpResponseHandler {
    final PaymentPwdPresenter presenter;
    AccountCheckCallback(PaymentPwdPresenter presenter, LoadingView loadingView) {
        super(loadingView);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response res) {
        if (!res.isSucceed()) {
            presenter.statusView.showToast(res.getResMsg());
        }else {
            presenter.statusView.onSubmitted();
        }
    }

}
