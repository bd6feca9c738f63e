/*
 * Handles the reply to AuthenticationPresenter.submitAuthentication. On success it updates the
 * session nickname from the submitted bean and re-enables saving; on failure it toasts the server
 * message.
 */
package com.fennorix.bangyang.login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.db.AppSession;

class SubmitAuthCallback extends ResponseHandler {

    final AuthenticationPresenter presenter;
    final AuthenticationBean bean;

    SubmitAuthCallback(AuthenticationPresenter presenter, LoadingView loading, AuthenticationBean authentication) {
        super(loading);
        this.presenter = presenter;
        this.bean = authentication;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.view.showToast(response.getResMsg());
        } else {
            // The nickname is taken from the bean that was sent, because the reply's data is not
            // read.
            AppSession.setNickname(bean.getNickName());
            // Saving is re-enabled only on success; a failure leaves it as it was.
            presenter.view.setSaveEnabled(true);
        }
    }

}
