/*
 * Requests the home member list for the current session's code number and hands the reply to
 * HomeMemberListResponseHandler, which reports back through memberView. page is an offset string,
 * the page size is fixed at "10", and loadMode is forwarded unchanged.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.db.AppSession;

public  class HomeMemberListPresenter extends BasePresenter {

	MemberListView memberView;

	public HomeMemberListPresenter(Context context, MemberListView view) {
		super(context, view);
		this.memberView = view;
	}

	/**
	 * 加载数据
	 * 
	 * @param page
	 * @param loadMode
	 */
	public void loadMembers(String page, int loadMode) {
		// Only the common parameters go in the body; paging values travel in the URL.
		RequestParams params = ApiUrls.buildCommonParams();
		HttpClient.request(
				ApiUrls.alumnaHomeUrl(AppSession.getCodeNum(), page, "10"),
				params, new HomeMemberListResponseHandler(this,
						memberView, loadMode));
	}
}
