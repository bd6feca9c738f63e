/*
 * Handles the reply to RegisterPresenter.verifyCode: success calls onRegisterSucceeded, so
 * registration finishes only once the code is accepted, and failure toasts the server message.
 */
package com.fennorix.bangyang.login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

class VerifyCodeCallback extends ResponseHandler {

    final RegisterPresenter presenter;

    VerifyCodeCallback(RegisterPresenter presenter, LoadingView loading) {
        super(loading);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.view.showToast(response.getResMsg());
        } else {
            presenter.view.onRegisterSucceeded();
        }

    }
}
