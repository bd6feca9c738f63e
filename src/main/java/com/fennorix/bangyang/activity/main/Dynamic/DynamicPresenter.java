/*
 * Presenter that sends AddDynamicActivity's two network requests. One is a picture upload, whose
 * reply SendImageCallback turns into a FacePhoto for the view; the other is the post itself,
 * answered through PostDynamicCallback. The post reads imgRes from the view's getContentId at send
 * time, so a picture is included only if its upload has already finished.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.activity.main.ReportPresenterView;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.service.FileUploadClient;

public class DynamicPresenter extends BasePresenter {

    /**
     * Kept as a ReportPresenterView so the callbacks can reach showResult, getContentId and
     * showConfirmDialog.
     */
    ReportPresenterView publishView = null;

    public DynamicPresenter(Context context, ReportPresenterView view) {
        super(context, view);
        publishView = view;
    }

    /**
     * 上传动态图片
     */
    public void sendImage(String path) {
        FileUploadClient.uploadFilesUntilFailure(context, new SendImageCallback(this, publishView), path);
    }

    /**
     * 发动态
     */
    public void postDynamic(String question) {
        // The author name and id come from AppSession, and content carries the typed text.
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("createUserName", AppSession.getNickname());
        params.put("imgRes", publishView.getContentId());
        params.put("content", question);
        params.put("createUserId",AppSession.getUserId());
        HttpClient.post(ApiUrls.insertTrendUrl(), params, new PostDynamicCallback(this, publishView));
    }
}
