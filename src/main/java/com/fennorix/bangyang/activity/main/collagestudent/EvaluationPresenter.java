/*
 * Posts a request for one page of a college student's evaluations of one evaluation type, and lets
 * EvaluationResponseHandler gather the rows and pass them to the EvaluationView.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.db.AppSession;

/** 评价列表数据加载逻辑 */
public class EvaluationPresenter extends BasePresenter {
    EvaluationView evaluationView=null;
    private Context context;
    public EvaluationPresenter(Context context, EvaluationView view) {
        super(context, view);
        this.context = context;
        this.evaluationView = view;
    }
    /** 加载评价列表
     * @param page 分页的页码
     */
    public void loadEvaluations(String undergraduateId, String page, String evaType, int loadType){
        RequestParams params= ApiUrls.buildCommonParams();
        // Unlike the dynamics list, the page and ids travel as body parameters, and stuid is the
        // user id held by AppSession, not the student being viewed.
        params.put("page", page);
        params.put("undergraduateId", undergraduateId);
        params.put("evaType", evaType);
        params.put("stuid", AppSession.getUserId());
        HttpClient.post(ApiUrls.getEvaluatePageUrl(), params, new EvaluationResponseHandler(this,evaluationView));
    }

}
