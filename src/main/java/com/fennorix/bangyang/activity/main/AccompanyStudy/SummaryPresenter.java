/*
 * Requests the tutoring summaries between the logged-in user and one student for an order, and
 * hands the response to SummaryCallback.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.db.AppSession;

import java.util.List;

/**
 * Function: 辅导总结的presenter
 */
public class SummaryPresenter extends BasePresenter {

    /**
     * Written by SummaryCallback on each successful response and read in its onFinish.
     */
    List<SummaryItem> summaries;
    ListDataView2 summaryView;

    public SummaryPresenter(Context context, ListDataView2 view) {
        super(context, view);
        summaryView = view;
    }

    /**
     * The result reaches the view through SummaryCallback, which stores it in summaries; this
     * method always returns null.
     */
    public List<SummaryItem> loadSummaries(String pageNo, String orderId, String studentId) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("orderId", orderId);//订单id
        params.put("stuUserId", studentId);//学生id
        params.put("collegeUserId", AppSession.getUserId());//老师id
        String url = ApiUrls.summaryListUrl();
        HttpClient.post(url, params, new SummaryCallback(this,summaryView));
        return null;
    }

}
