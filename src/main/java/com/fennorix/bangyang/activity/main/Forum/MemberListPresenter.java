/*
 * Requests one page of a school's members and routes the reply to MemberListResponseHandler, which
 * reports to memberView. page is an offset string, the page size is fixed at "10", and loadMode is
 * forwarded untouched.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;

public  class MemberListPresenter extends BasePresenter {

	MemberListView memberView;

	public MemberListPresenter(Context context, MemberListView view) {
		super(context, view);
		this.memberView = view;
	}

	/**
	 * 加载数据
	 * 
	 * @param page
	 * @param loadMode
	 */
	public void loadMembers(String page, int loadMode, String schoolId) {
		RequestParams params = ApiUrls.buildCommonParams();
		HttpClient.request(
				ApiUrls.membersListAlumnaUrl(schoolId, page, "10"),
				params, new MemberListResponseHandler(this,
						memberView, loadMode));
	}
}
