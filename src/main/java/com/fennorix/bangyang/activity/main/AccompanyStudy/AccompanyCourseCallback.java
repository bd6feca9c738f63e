/*
 * Handles the response to one page request for accompany-study courses. It parses the course list
 * through the presenter into a private list and hands that list to the view in onFinish. A
 * progress dialog stored on the presenter is opened in onStart and closed in onFinish, and any
 * dialog already open is closed first. Page 1 replaces what the view shows; any other page is
 * appended.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.app.ProgressDialog;
import android.content.Context;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.PostDetailBean;
import com.fennorix.bangyang.cache.CachedResponseHandler;

import java.util.ArrayList;
import java.util.List;

class AccompanyCourseCallback extends CachedResponseHandler {
	final AccompanyCoursePresenter presenter;
	final int pageNo;
	/**
	 * Filled by parseCourses from either response path and read once in onFinish.
	 */
	private List<PostDetailBean> courses = new ArrayList<PostDetailBean>();
	AccompanyCourseCallback(AccompanyCoursePresenter accompanyCoursePresenter, LoadingView view, Context context, String url,int pageIndex) {
		super(view, context, url);
		this.presenter=accompanyCoursePresenter;
		this.pageNo=pageIndex;
	}

	@Override
	public void onResponse(Response response) {
		super.onResponse(response);
		if(response.isSucceed()){
			presenter.parseCourses(response, courses);
		}else{
			presenter.courseView.showToast("加载陪读课程信息失败:"+response.getResCode());
		}
	}
	
	@Override
	public void handleResponse(Response response) {
		presenter.parseCourses(response,courses);
	}
	@Override
	public void onFinish() {
		if(courses!=null){
			// Page 1 is a fresh load, so it replaces the list; later pages come from paging and
			// are added to the end.
			if(pageNo==1){
				presenter.courseView.showCourses(courses);
			}else{
				presenter.courseView.appendCourses(courses);
			}
		}
		// Clearing the presenter's field after dismissing lets the next onStart see that no dialog
		// is open.
		if(presenter.progressDialog!=null){
			presenter.progressDialog.dismiss();
			presenter.progressDialog=null;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		try{
			// The field is shared by all callbacks of this presenter, so an earlier dialog is
			// dismissed before a new one takes its place.
			if(presenter.progressDialog!=null){
				presenter.progressDialog.dismiss();
				presenter.progressDialog=null;
			}
			// The dialog is attached to the activity's parent; if that fails, the exception is
			// caught and printed, and loading goes on without a dialog.
			presenter.progressDialog = ProgressDialog.show(presenter.activity.getParent(),null, "正在加载",false, true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
