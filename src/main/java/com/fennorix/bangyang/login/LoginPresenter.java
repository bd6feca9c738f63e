/*
 * Starts a login from the register form, using the account and password read from the view and
 * always the undergraduate-student identity. The two entry points differ only in the password sent
 * and the callback used. loginHashed sends the upper-cased Md5Utils result and uses LoginCallback,
 * while login sends the text as typed and uses PasswordLoginCallback.
 */
package com.fennorix.bangyang.login;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.activity.main.Login.RegisterFormView;
import com.fennorix.bangyang.activity.main.SplashActivity.UserIdEntity;
import com.fennorix.bangyang.utils.Md5Utils;

public class LoginPresenter extends BasePresenter {
    RegisterFormView view;
    /**
     * Same Context passed to BasePresenter; the login callbacks use it to write preferences.
     */
    Context viewContext;

    public LoginPresenter(Context context, RegisterFormView view) {
        super(context, view);
        this.view = view;
        this.viewContext = context;
    }

    /**
     * 使用md5加密密码登录
     */
    public void loginHashed() {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account", view.getUsername());
        // The upper-casing here must stay in step with LoginCallback, which stores the password
        // the same way.
        params.put("password", Md5Utils.encrypt(view.getPassword()).toUpperCase());
        params.put("userIdentity", UserIdEntity.UNDERGRADUATE_STUDENT.getValue());
        HttpClient.post(ApiUrls.loginUrl(), params, new LoginCallback(this, view));
    }


    public void login() {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account", view.getUsername());
        params.put("password", view.getPassword());
        params.put("userIdentity", UserIdEntity.UNDERGRADUATE_STUDENT.getValue());
        // The plain-password path has its own callback so the stored password matches this
        // unhashed form.
        HttpClient.post(ApiUrls.loginUrl(), params, new PasswordLoginCallback(this, view));
    }
}
