/*
 * Handles the reply to a verification-code request. On failure it shows the server's message as a
 * toast, and on success it starts the countdown.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpCallback;
import com.fennorix.android.service.http.Response;

class ForgetPsdCheckCallback extends HttpCallback{
    final ForgetPsdPresenter presenter;
    ForgetPsdCheckCallback(ForgetPsdPresenter mPresenter,LoadingView loadingView) {
        super(loadingView);
        presenter = mPresenter;
    }

    @Override
    public void onResponse(Response response) {
        // On success, presenter.context must be a ForgetPsdActivity, because it is cast to reach
        // startCountDown.
        if (!response.isSucceed()) {
            presenter.forgetPsdView.showToast(response.getResMsg());
        }else{
            ((ForgetPsdActivity)presenter.context).startCountDown();
        }
    }

}
