/*
 * Sends reply data for ReplyQuestionActivity. uploadImage posts one image file through
 * QuesFileUploadClient with ImageUploadHandler. submitReply posts the answer text with the current
 * user's id and nickname through ReplySubmitHandler. Both handlers report back through replyView.
 */
package com.fennorix.bangyang.activity.main.Question;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.activity.main.ReportPresenterView;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.service.QuesFileUploadClient;
import com.fennorix.api.ApiUrls;

/**
 * 回复疑问
 */

public class ReplyQuestionPresenter extends BasePresenter {
    ReportPresenterView replyView = null;

    public ReplyQuestionPresenter(Context context, ReportPresenterView view) {
        super(context, view);
        replyView = view;
    }


    public void uploadImage(String path) {
        QuesFileUploadClient.uploadQuestionFiles(context, new ImageUploadHandler(this, replyView), path);
    }

    public void submitReply(String resultDetail, String questionId) {
        RequestParams params = ApiUrls.buildCommonParams();
        // imgUri is whatever the view returns from getContentId, which is the attached images'
        // ids.
        params.put("imgUri", replyView.getContentId());
        params.put("relAqId", questionId);
        params.put("resultDetail", resultDetail);
        params.put("creatorId", AppSession.getUserId());
        params.put("creatorName", AppSession.getNickname());
        // AnswerAdapter shows the id-card badge for channel "1" and picks the head image by
        // comparing the creator with the logged-in user.
        params.put("sourceChannel", "1");
        HttpClient.post(ApiUrls.answerUrl(), params, new ReplySubmitHandler(this, replyView));
    }
}
