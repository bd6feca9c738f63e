/*
 * Builds a report request, posts it to the server and routes the reply back to the report view
 * through ReportResponseHandler.
 */
package com.fennorix.bangyang.activity.main;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.db.AppSession;

public class ReportPresenter  extends BasePresenter {
    ReportCloseView reportView;

    public ReportPresenter(Context context, LoadingView loadingView) {
        super(context, loadingView);
        // The cast requires the given view to implement ReportCloseView; any other view makes
        // construction throw ClassCastException.
        reportView = (ReportCloseView) loadingView;
    }

    /**
     * The reporter's id and nickname come from the session and are added to the shared common
     * parameters together with the type, text and content id.
     */
    public void submitReport(String contentId, String informType, String content) {
        RequestParams requestParams = ApiUrls.buildCommonParams();
        requestParams.put("informID", AppSession.getUserId());
        requestParams.put("informName", AppSession.getNickname());
        requestParams.put("informType",informType);
        requestParams.put("informContent", content);
        requestParams.put("contentID", contentId);
        HttpClient.post(ApiUrls.addInformUrl(), requestParams, new ReportResponseHandler(this, this.reportView));
    }
}
