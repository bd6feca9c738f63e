/*
 * Requests one page of a user's posts with a fixed page size of 10 and routes the response to
 * PostListCallback with the caller's type and page.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;

/**
 * 
 * @className: PostPresenter
 * @description: 查询用户的帖子列表
 * 
 */
public class PostPresenter extends BasePresenter {

	PagedListView view;

	public PostPresenter(Context context, PagedListView view) {
		super(context, view);
		this.view = view;

	}

	public void loadPosts(String userId, String curpage, int type) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("userId", userId);
		params.put("curPage", curpage);
		// This 10 must stay in step with the size check in PostListCallback and the step in
		// PostListListener.
		params.put("pageSize", "10");
		HttpClient.get(ApiUrls.spaceListUrl(userId, curpage, "10"), params,
				new PostListCallback(this, type, curpage));
	}

}
