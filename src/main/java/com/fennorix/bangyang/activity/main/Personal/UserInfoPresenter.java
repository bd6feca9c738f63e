/*
 * Fetches a student's summary by user and school id and passes the response to UserInfoCallback,
 * which calls back into this presenter's view.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;

/**
 * 
 * @ClassName: UserInfoPresenter
 * @Description: 获取个人信息的
 * 
 */
public class UserInfoPresenter extends BasePresenter {

	TaskListView view;
	private Context context;

	public UserInfoPresenter(Context context, LoadingView view) {
		super(context, view);
		// The cast throws ClassCastException unless the view also implements TaskListView.
		this.view = (TaskListView) view;
		this.context = context;
	}

	public void loadUserInfo(String userId, String schId) {
		RequestParams params = ApiUrls.buildCommonParams();
		HttpClient.get(ApiUrls.getStudentUrl(userId, schId), params,
				new UserInfoCallback(this));
	}
}
