/*
 * Handles the reply to a password reset. On failure it shows the server's message as a toast, and
 * on success it notifies the view through onResetSucceeded.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpCallback;
import com.fennorix.android.service.http.Response;

class ForgetPsdResetCallback extends HttpCallback{

    final ForgetPsdPresenter presenter;
    ForgetPsdResetCallback(ForgetPsdPresenter mPresenter,LoadingView loadingView) {
        super(loadingView);
        presenter = mPresenter;
    }

    @Override
    public void onResponse(Response response) {
        // Only the success branch reaches onResetSucceeded, so the view is never told that a
        // failed reset finished.
        if (!response.isSucceed()) {
            presenter.forgetPsdView.showToast(response.getResMsg());
        }else{
            presenter.forgetPsdView.onResetSucceeded();
        }
    }

}
