/*
 * Sends the user's accompany price to the server and passes the reply to AccompanyPriceCallback.
 * That callback reports back through the same view that was given here as the loading view.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.api.ApiUrls;

/**
 * 陪读价格设置，相关的http调用
 */
public class AccompanyPricePresenter extends BasePresenter {
	SubmitView submitView;
	public AccompanyPricePresenter(Context context, LoadingView loadingView) {
		super(context, loadingView);
		// The loading view must also implement SubmitView, or this cast throws ClassCastException.
		this.submitView = (SubmitView) loadingView;
	}

	public void setAccompanyPrice(String price) {
		RequestParams settings = ApiUrls.buildCommonParams();
		// The session user id is sent as a long. An empty or non-numeric id makes parseLong throw
		// before any request is sent.
		settings.put("userId", Long.parseLong(AppSession.getUserId()));
		settings.put("accompanyPrice", price);
		HttpClient.post(ApiUrls.settingAccompanyPriceUrl(), settings, new AccompanyPriceCallback(this, submitView));
	}
}
