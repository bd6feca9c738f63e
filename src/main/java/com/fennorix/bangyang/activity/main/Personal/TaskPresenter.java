/*
 * Requests one page of tasks for a user and school with page size 10, passing state to both the
 * URL and TaskListCallback, and index as the show-or-append type.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;

public class TaskPresenter extends BasePresenter {

	private Context context;
	ZoneListView view;

	public TaskPresenter(Context context, ZoneListView view) {
		super(context, view);
		this.view = view;
		this.context = context;
	}

	public void loadTaskList(String userId, String schId, String state, String type, int index) {

		// Only the common parameters go in the query; all filters travel in the URL.
		RequestParams params = ApiUrls.buildCommonParams();
		HttpClient.get(
				ApiUrls.studentSpaceUrl(userId, schId, state, "10",type),
				params, new TaskListCallback(this, view,index,state));
	}

}
