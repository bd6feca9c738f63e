/*
 * Drives the publish screen. uploadImage sends one image file, and its result comes back through
 * ImageUploadHandler. publishDynamic posts the content, the trend id and the view's image ids to
 * the update URL, and PublishDynamicHandler handles the reply.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.activity.main.ReportPresenterView;
import com.fennorix.bangyang.service.FileUploadClient;

public class PublishDynamicPresenter extends BasePresenter {

    ReportPresenterView publishView =null;
    public PublishDynamicPresenter(Context context, ReportPresenterView view) {
        super(context, view);
        publishView =view;
    }
    public void uploadImage(String imagePath) {
        // context is inherited from BasePresenter.
        FileUploadClient.uploadFilesUntilFailure(context,new ImageUploadHandler(this,publishView),imagePath);
    }
    public void publishDynamic(String content,String trendId) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("trendId",trendId);
        // Image ids are read from the view at the moment of publishing; the presenter does not
        // track them itself.
        params.put("imgRes",publishView.getContentId());
        params.put("content",content);
        String url= ApiUrls.updateTrendUrl();
        HttpClient.request(url,params,new PublishDynamicHandler(this,publishView));
    }
}
