/*
 * Handles the reply to the payment-password request from PaymentPwdPresenter. A failure shows the
 * server message. A success shows a confirmation toast before the status view is notified.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

/**
 * 设置支付密码回调
 */
class SetPaymentPwdCallback extends HttpResponseHandler {
    final PaymentPwdPresenter presenter;

    SetPaymentPwdCallback(PaymentPwdPresenter presenter, LoadingView loadingView) {
        super(loadingView);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response res) {
        if (!res.isSucceed()) {
            presenter.statusView.showToast(res.getResMsg());
        }else {
            presenter.statusView.showToast("支付密码设置成功 ~");
            presenter.statusView.onError();
        }
    }
}
