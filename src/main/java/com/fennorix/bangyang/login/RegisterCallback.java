/*
 * Handles the reply to RegisterPresenter.register. On success it reads userId and accountId from
 * the data map, signals the view that the code was sent, and then passes both ids to
 * showRegisterError. On failure it toasts the server message.
 */
package com.fennorix.bangyang.login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

import java.util.Map;

class RegisterCallback extends ResponseHandler {//注册回调处理

    final RegisterPresenter presenter;

    RegisterCallback(RegisterPresenter presenter, LoadingView loading) {
        super(loading);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.view.showToast(response.getResMsg());
        } else {
            Map<String, Object> map = response.getData();
            // This reply uses the key "userId", while the login replies use "userID".
            String userID = (String) map.get("userId");
            String accountId = (String) map.get("accountId");
            presenter.view.onCodeSent();
            presenter.view.showRegisterError(userID, accountId);
        }

    }
}
