/*
 * Handles the login response. On success it stores the session, replaces the stored UserInfo row
 * with fields from the response data, records the credentials and the login flag in preferences,
 * then passes the current user identity to the view. A failed request and a response not marked
 * succeeded both end in onLoginFailed.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.db.UserInfo;
import com.fennorix.bangyang.utils.PrefsUtils;

import java.util.Map;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

class LoginResponseHandler extends HttpResponseHandler {
    /**
     * 登录用户的用户名
     */
    final String account;
    /**
     * 登录用户的密码
     */
    final String password;
    final SplashPresenter presenter;

    /**
     * The loading view goes to the base handler; account and password are kept only so they can be
     * written to preferences on success.
     */
    LoginResponseHandler(SplashPresenter presenter, LoadingView loadingView, String account, String password) {
        super(loadingView);
        this.presenter = presenter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        this.presenter.view.onLoginFailed();
    }

    @Override
    public void onSuccess(Response response) {
        if (response.isSucceed()) {
            AppSession.saveLoginData(this.presenter.context, response.getData());
            // All UserInfo rows are removed before data is checked, so with null data the table is
            // left empty.
            DataSupport.deleteAll(UserInfo.class);
            final Map<String, Object> data = response.getData();
            if (data != null) {

                UserInfo userInfo = new UserInfo();
                // Each map value is cast to String; a missing key gives null, which is stored as
                // is.
                String account = (String) data.get("account");
                userInfo.setAccount(account);

                String accountId = (String) data.get("accountId");
                userInfo.setAccountId(accountId);

                String nickname = (String) data.get("nickname");
                userInfo.setNickname(nickname);

                String orgId = (String) data.get("orgId");
                userInfo.setOrgId(orgId);

                String ppResId = (String) data.get("ppResId");
                userInfo.setPpResId(ppResId);

                String useridentity = (String) data.get("userIdentity");
                userInfo.setUserIdentity(useridentity);
                userInfo.save();
                // The identity is set on the session before onLoginSuccess reads it back below.
                AppSession.setUserIdentity(useridentity);

                PrefsUtils.saveValue(this.presenter.appContext, "userIdentity", useridentity);
            }
            PrefsUtils.saveValue(this.presenter.appContext, "account", this.account);
            PrefsUtils.saveValue(this.presenter.appContext, "password", this.password);
            PrefsUtils.saveValue(this.presenter.appContext, "islogin", "1");
            this.presenter.view.onLoginSuccess(AppSession.getUserIdentity());
            return;
        }
        this.presenter.view.onLoginFailed();
    }
}
