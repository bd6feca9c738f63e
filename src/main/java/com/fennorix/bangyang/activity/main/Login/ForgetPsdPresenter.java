/*
 * Builds and sends the two forgotten-password requests: one asks for a verification code and the
 * other resets the password. Each reply goes to its own callback, which reads forgetPsdView and
 * context back from this presenter.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.utils.Md5Utils;

public class ForgetPsdPresenter extends BasePresenter{

    /**
     * Both callbacks in this package read this field directly to report results.
     */
    ForgetPsdView forgetPsdView;
    Context context;
    public ForgetPsdPresenter(Context context, ForgetPsdView loadingView) {
        super(context, loadingView);
        forgetPsdView=loadingView;
        this.context=context;
    }

    public void requestCheckCode(String account){
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account", account);
        HttpClient.request(ApiUrls.modifyPwCheckCodeUrl(), params, new ForgetPsdCheckCallback(this,forgetPsdView));

    }

    public void resetPassword(String account, String code ,String newPassword){
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account",account);
        params.put("checkCode",code);
        // Only the uppercased MD5 digest of the new password goes into the request, never the
        // password itself.
        params.put("newPassword", Md5Utils.getMd5(newPassword).toUpperCase());
        HttpClient.request(ApiUrls.modifyPwUrl(), params, new ForgetPsdResetCallback(this,forgetPsdView));

    }

}
