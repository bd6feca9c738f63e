/*
 * Presenter of the reply screen that sends a reply and uploads its images, with results reported
 * back through replyView by ReplySendHandler and ImageUploadHandler. sendReply copies the thread
 * and user fields from the screen's Bundle, adds the typed text and the view's content id as
 * imgRes, and marks the reply with source channel 1.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.activity.main.ReportPresenterView;
import com.fennorix.bangyang.service.FileUploadClient;

public class ReplyPresenter extends BasePresenter {
    ReportPresenterView replyView = null;

    public ReplyPresenter(Context context, ReportPresenterView replyView) {
        super(context, replyView);
        this.replyView = replyView;
    }

    /**
     * Keys missing from the Bundle read as null and are put into the request that way.
     */
    public void sendReply(Bundle bundle, String text) {
        String targetId = bundle.getString("targetId");
        String createUserName = bundle.getString("createUserName");
        String topicId = bundle.getString("topicId");
        String createUserId = bundle.getString("createUserId");
        String toCreateUserName = bundle.getString("toCreateUserName");
        String toCreateUserId = bundle.getString("toCreateUserId");
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("targetId", targetId);
        params.put("createUserName", createUserName);
        params.put("topicId", topicId);
        params.put("createUserId", createUserId);
        params.put("content", text);
        params.put("imgRes", replyView.getContentId());
        params.put("toCreateUserName", toCreateUserName);
        params.put("toCreateUserId", toCreateUserId);
        params.put("sourceChannel", "1");
        HttpClient.post(ApiUrls.insertTopicReplyUrl(), params, new ReplySendHandler(this, replyView));
    }

    /**
     * Uploads a single image path; the handler turns the server's returned path and ids into a
     * FacePhoto that replyView shows.
     */
    public void uploadImage(String image) {
        FileUploadClient.uploadFilesUntilFailure(context, new ImageUploadHandler(this, replyView), image);
    }
}
