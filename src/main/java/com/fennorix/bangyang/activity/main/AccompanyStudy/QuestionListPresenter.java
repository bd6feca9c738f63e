/*
 * Requests one page of a student's questions for an order, ten per page, and passes the response
 * to QuestionListCallback.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.activity.main.Personal.ZoneListView;

public class QuestionListPresenter extends BasePresenter {

	ZoneListView questionView;

	public QuestionListPresenter(Context context, LoadingView view) {
		super(context, view);
		// Throws ClassCastException if the given view is not a ZoneListView.
		questionView = (ZoneListView)view;
	}

	public void loadQuestions(String orderId,String stuId,String page,String status,int loadType){

		RequestParams params = ApiUrls.buildCommonParams();
		params.put("stuID",stuId);
		params.put("orderID", orderId);
		params.put("page", page);
		params.put("pageSize", 10);
		params.put("status", status);
		// The same values go both into the URL from studentSpaceUrl and into the posted params;
		// "10" matches pageSize and the callback's end-of-list check.
		String queryUrl = ApiUrls.studentSpaceUrl(orderId, stuId, page, "10", status);
		HttpClient.post(queryUrl, params, new QuestionListCallback(this,loadType,page));
	}

}
