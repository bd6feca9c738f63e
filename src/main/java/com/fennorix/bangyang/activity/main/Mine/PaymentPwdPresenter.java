/*
 * Posts the two payment-password requests. The first is an account check for the session account,
 * whose reply goes to AccountCheckCallback. The second sets the password itself, and its reply
 * goes to SetPaymentPwdCallback. Both callbacks report to the status view taken from the loading
 * view.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.Md5Utils;
import com.fennorix.api.ApiUrls;

/**
 * 设置支付密码，相关的http调用
 */
public class PaymentPwdPresenter extends BasePresenter {
    SubmitStatusView statusView;
    public PaymentPwdPresenter(Context context, LoadingView loadingView) {
        super(context, loadingView);
        // The loading view must also implement SubmitStatusView, or this cast throws
        // ClassCastException.
        this.statusView = (SubmitStatusView) loadingView;
    }

    public void loadAccount() {
        RequestParams verify = ApiUrls.buildCommonParams();
        verify.put("account", AppSession.getAccount());
        HttpClient.post(ApiUrls.modifyPwCheckCodeUrl(), verify, new AccountCheckCallback(this, this.statusView));
    }

    /**
     * 设置密码
     */
    public void setPaymentPassword(String phone, String pwd, String smsCode) {
        RequestParams params = ApiUrls.buildCommonParams();
        // The session user id is sent here as a string without parsing, unlike in
        // AccompanyPricePresenter.
        params.put("userId", AppSession.getUserId());
        String md5Pwd = Md5Utils.md5(pwd).toUpperCase();// 对输入的密码进行32位Md5加密，并且加密后字符转大写
        params.put("password", md5Pwd);// 支付密码
        params.put("phone", phone);// 手机号码
        params.put("checkCode", smsCode);// 短信验证码
        HttpClient.post(ApiUrls.setPayPasswordUrl(), params, new SetPaymentPwdCallback(this, statusView));
    }
}
