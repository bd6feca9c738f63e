/*
 * Drives registration for a RegisterStatusView. register posts the account, the upper-cased
 * Md5Utils password, the check code and the fixed undergraduate identity. verifyCode posts an
 * account and code with the user id held in AppSession. Each reply goes to its own callback, and
 * both callbacks report to the same view.
 */
package com.fennorix.bangyang.login;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.activity.main.Login.RegisterStatusView;
import com.fennorix.bangyang.activity.main.SplashActivity.UserIdEntity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.Md5Utils;

/**
 * 注册presenter
 */
public class RegisterPresenter extends BasePresenter {
    RegisterStatusView view;

    public RegisterPresenter(Context context, RegisterStatusView loadingView) {
        super(context, loadingView);
        this.view = loadingView;
    }

    /**
     * 对验证码进行校验
     */
    public void verifyCode(String account, String code) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account", account);
        params.put("code", code);
        // The user id is taken from AppSession, not from an argument, so the session must hold it
        // before this call.
        params.put("userId", AppSession.getUserId());
        HttpClient.post(ApiUrls.sendCheckCodeUrl(), params, new VerifyCodeCallback(this, view));
    }

    public void register(String account, String password, String checkCode) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account", account);
        // Same upper-cased hashing as loginHashed, so a password set here matches what that login
        // sends.
        params.put("password", Md5Utils.encrypt(password).toUpperCase());
        params.put("checkCode", checkCode);
        params.put("userIdentity", UserIdEntity.UNDERGRADUATE_STUDENT.getValue());
        HttpClient.post(ApiUrls.registerUrl(), params, new RegisterCallback(this, view));

    }

}
