/*
 * Sends the profile, upload and binding requests for the authentication screen, pairing each with
 * a callback in this package that reports back to the same view. Form requests start from
 * ApiUrls.buildCommonParams and are posted through HttpClient, while the image goes through
 * FileUploadClient. The view field is package-visible so those callbacks can reach it.
 */
package com.fennorix.bangyang.login;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.activity.main.Login.AuthenticationView;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.service.FileUploadClient;

public class AuthenticationPresenter extends BasePresenter {
    /**
     * Typed view shared with the callbacks, which call its screen-specific methods.
     */
    AuthenticationView view;

    public AuthenticationPresenter(Context context, AuthenticationView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * 完善资料与审核提交
     */
    public void submitAuthentication(final AuthenticationBean bean) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("userId", bean.getUserId());
        params.put("nickName", bean.getNickName());
        params.put("name", bean.getName());
        params.put("school", bean.getSchool());
        params.put("major", bean.getMajor());
        // Area levels are joined with commas in first, second, third order, the layout
        // AuthInfoCallback splits when it reads the profile back.
        params.put("areaNum", bean.getFirstareaNum() + "," + bean.getSecondareaNum() + "," + bean.getThirdareaNum());
        params.put("areaName", bean.getFirstareaName() + "," + bean.getSecondareaName() + "," + bean.getThirdareaName());
        params.put("stuImg", bean.getStuImg());
        params.put("highSchoolID", bean.getHighSchoolID());
        params.put("middleSchoolID", bean.getMiddleSchoolID());
        params.put("primarySchoolID", bean.getPrimarySchoolID());
        // The bean travels with the callback so that on success the nickname can be taken from
        // what was submitted.
        HttpClient.post(ApiUrls.addUserMesUrl(), params, new SubmitAuthCallback(this, view, bean));
    }

    public void fetchAuthentication(String userId) {
        RequestParams params = ApiUrls.buildCommonParams();
        // This request uses the key "userID", while submitAuthentication sends "userId".
        params.put("userID", userId);
        HttpClient.post(ApiUrls.getUserMsgUrl(), params, new AuthInfoCallback(this, view));
    }

    public void sendImage(String file, final int type) {
        // type is not uploaded; it rides in the callback and comes back to the view with the
        // returned ids, so the view knows which field to fill.
        FileUploadClient.uploadFilesUntilFailure(context, new ImageUploadCallback(this, view, type), file);
    }

    public void bindPpRes(String userId, String ppResId) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("userID", userId);
        params.put("ppResId", ppResId);
        // ppResId is kept in the callback and copied into AppSession only after the server
        // confirms; no loading view is passed for this request.
        HttpClient.post(ApiUrls.getUserImgUrl(), params, new PpResCallback(this, ppResId));
    }

}
