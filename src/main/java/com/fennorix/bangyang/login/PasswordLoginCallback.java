/*
 * Handles the reply to LoginPresenter.login and follows LoginCallback step for step, except that
 * the password saved to preferences is the text as typed. On success the session, the single
 * UserInfo row, the identity and the login flags are written before the view is told. Every
 * failure toasts the server message, and code 704 also reports the returned ids.
 */
package com.fennorix.bangyang.login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.db.UserInfo;
import com.fennorix.bangyang.utils.PrefsUtils;

import java.util.Map;

import org.litepal.crud.DataSupport;

class PasswordLoginCallback extends ResponseHandler {

    final LoginPresenter presenter;

    PasswordLoginCallback(LoginPresenter presenter, LoadingView loading) {
        super(loading);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.view.showToast(response.getResMsg());
            // The message is toasted before this check, so a 704 reply shows it and then the form
            // error.
            if ("704".equals(response.getResCode())) {
                String userID = response.getString("userID");
                String accountId = response.getString("accountId");
                presenter.view.showFormError(userID, accountId);
            }
        } else {
            AppSession.saveLoginData(presenter.context, response.getData());
            // Clearing first leaves at most one UserInfo row: none without a data map, else the
            // one saved below.
            DataSupport.deleteAll(UserInfo.class);
            Map<String, Object> map = response.getData();
            if (map != null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setAccount((String) map.get("account"));
                userInfo.setAccountId((String) map.get("accountId"));
                userInfo.setNickname((String) map.get("nickname"));
                userInfo.setOrgId((String) map.get("orgId"));
                userInfo.setPpResId((String) map.get("ppResId"));
                String s = (String) map.get("userIdentity");
                userInfo.setUserIdentity(s);
                userInfo.save();
                //存入内存userIdentity值，保证全局使用
                AppSession.setUserIdentity(s);
                //保存userIdentity值
                PrefsUtils.save(presenter.viewContext, "userIdentity", s);
            }
            PrefsUtils.save(presenter.viewContext, "account", presenter.view.getUsername());
            // Stored exactly as typed, matching what login sent, not the hashed form LoginCallback
            // keeps.
            PrefsUtils.save(presenter.viewContext, "password", presenter.view.getPassword());
            PrefsUtils.save(presenter.viewContext, "islogin", "1");
            // The identity comes from AppSession, set just above when the reply had data.
            presenter.view.onLoginSucceeded(AppSession.getUserIdentity());
        }
    }

}
