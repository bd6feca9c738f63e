/*
 * Requests the user's own profile summary and routes the reply through ProfileInfoCallback to the
 * DataView. The constructor casts the LoadingView to DataView, so the view must implement it.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.db.AppSession;

public class ProfileInfoPresenter extends BasePresenter {
	DataView dataView;
	public ProfileInfoPresenter(Context context,LoadingView loadingView) {
		super(context,loadingView);
		this.dataView = (DataView) loadingView;
	}

	public void loadProfile() {
		RequestParams params = ApiUrls.buildCommonParams();
		// The user id is sent as a number, and parseLong throws NumberFormatException if it is
		// null or not numeric.
		params.put("userId", Long.parseLong(AppSession.getUserId()));
		HttpClient.post(ApiUrls.collStuMyUrl(), params, new ProfileInfoCallback(this, dataView));
	}
}
