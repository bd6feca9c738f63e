/*
 * Issues the two personal-zone requests for a user id: loadProfile ends in MyZoneInfoCallback and
 * the view's showData, and loadStats ends in UserProfileCallback and showUserInfo.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;

public class MyZonePresenter extends BasePresenter {

	UserInfoView view;
	private Context context;

	public MyZonePresenter(Context context, LoadingView view) {
		super(context, view);
		// The constructor casts, so passing a view that is not a UserInfoView throws
		// ClassCastException.
		this.view = (UserInfoView) view;
		this.context = context;
	}
	
	public void loadProfile(String userId) {
		RequestParams params = ApiUrls.buildCommonParams();
		// The user id is sent both as the uid parameter and inside the URL.
		params.put("uid", userId);
		HttpClient.get(ApiUrls.getSpaceDetailUrl(userId), params,
				new MyZoneInfoCallback(this, view));
	}
	
	public void loadStats(String userId) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("uid", userId);
		HttpClient.get(ApiUrls.spaceUserUrl(userId), params,
				new UserProfileCallback(this, view));
	}
}
