/*
 * Sends the two question requests and holds the state their handlers share. loadDetail fetches the
 * question with a page of answers and passes the mode to AnswerListHandler. loadAnswers fetches
 * the description and answers for QuestionDescHandler. AnswerListHandler writes detail and
 * answers, then reads them back in its onFinish.
 */
package com.fennorix.bangyang.activity.main.Question;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.bean.ResourceBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.api.ApiUrls;

import java.util.List;

/**
 * 疑问详情
 */

public class QuestionDetailsPresenter extends BasePresenter {
    QuestionInfo detail;
    List<ResourceBean> answers;
    LoadingView loadingView = null;

    public QuestionDetailsPresenter(Context context, LoadingView view) {
        super(context, view);
        loadingView = view;
    }


    public void loadDetail(String questionID, int startIndex, int mode) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("uid", AppSession.getUserId());
        // startIndex goes out as currentPage, both here and in the URL. The fixed page size of 10
        // matches the full-page check in AnswerListHandler.
        params.put("currentPage", startIndex);
        params.put("pageSize", "10");
        HttpClient.post(ApiUrls.questionDetailUrl(questionID,startIndex+"","10"), params, new AnswerListHandler(this, loadingView, mode));
    }

    public void loadAnswers(String questId, String currentPage,int mode) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("aqID", questId);
        params.put("currentPage", currentPage);
        params.put("pageSize", "10");
        // currentPage also becomes the handler's flag.
        HttpClient.post(ApiUrls.getQuestionUrl(questId, currentPage, "10"), params, new QuestionDescHandler(this, loadingView, mode,currentPage));
    }
}
