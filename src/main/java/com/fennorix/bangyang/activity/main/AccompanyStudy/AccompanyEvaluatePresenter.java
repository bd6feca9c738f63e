/*
 * Requests one student's course evaluation from the server and routes the reply through
 * EvaluateHandler, which fills the three score fields and calls back the EvaluateView.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.bean.UserProfileBean;
import com.fennorix.bangyang.db.AppSession;

import java.util.List;

public class AccompanyEvaluatePresenter extends BasePresenter {
    /**
     * Filled by EvaluateHandler from the reply's evaluate object; null until a successful reply
     * arrives.
     */
    String exampleScore;
    String accompanyScore;
    String description;
    EvaluateView evaluateView = null;

    public AccompanyEvaluatePresenter(Context context, EvaluateView view) {
        super(context, view);
        this.evaluateView = view;
    }

    /**
     * 加载接口
     */
    public List<UserProfileBean> loadEvaluate(String courseID, String userid) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("stuid", userid);
        params.put("undergraduateId", AppSession.getUserId());
        params.put("courseId", courseID);
        // The post is asynchronous, so results reach the view through EvaluateView callbacks
        // rather than through this method's return value.
        HttpClient.post(ApiUrls.getEvaluateUrl(), params, new EvaluateHandler(this, evaluateView));
        return null;
    }
}
