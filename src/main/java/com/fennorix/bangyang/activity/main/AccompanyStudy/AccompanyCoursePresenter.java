/*
 * Builds and sends the paged request for the user's accompany-study courses and turns each server
 * row into a PostDetailBean. It shares its progressDialog field with AccompanyCourseCallback,
 * which opens and closes it. The constructor requires the context to be an AccompanyAllActivity
 * and the view to be an AccompanyCourseView, or the casts throw ClassCastException.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.PostDetailBean;
import com.fennorix.bangyang.db.AppSession;

import java.util.List;
import java.util.Map;

public class AccompanyCoursePresenter extends BasePresenter {
	AccompanyCourseView courseView;
	AccompanyAllActivity activity;
	public AccompanyCoursePresenter(Context context,LoadingView view) {
		super(context, view);
		this.courseView=(AccompanyCourseView) view;
		activity=(AccompanyAllActivity) context;
	}

	ProgressDialog progressDialog;
	/**
	 * Appends to the caller's list rather than returning a new one. A missing or empty "list" adds
	 * nothing.
	 */
	final void parseCourses(Response response,List<PostDetailBean> list){
		List<Map<String, String>> datalist=response.getListData("list");
		if(datalist!=null && datalist.size()>0){
			for(Map<String, String> map:datalist){
				PostDetailBean postDetailBean=new PostDetailBean();
				
				// The bean's setters are reused for unrelated server keys, so a reader must use
				// this same mapping. For example, getCreateTime returns the row's "userId", which
				// CourseEvaluationClickListener sends as the student id.
				postDetailBean.setUserId(map.get("duration"));//课程时长
				postDetailBean.setUserName(map.get("coursesBeginTime"));//上课时间
				postDetailBean.setAvatar(map.get("courseTitle"));//科目
				postDetailBean.setContent(map.get("name"));
				postDetailBean.setCreateTime(map.get("userId"));
				postDetailBean.setReplyCount(map.get("courseStatus"));//课程状态
				postDetailBean.setLikeCount(map.get("coursesEndTime"));//上课结束时间
				postDetailBean.setStatus(map.get("courseTime"));//上课日期
				postDetailBean.setSubject(map.get("orderPrice"));//价格
				postDetailBean.setGrade(map.get("billMethod"));//报酬方式
				postDetailBean.setClassName(map.get("ppResId"));
				postDetailBean.setSchoolName(map.get("orderStatus"));//订单状态
				postDetailBean.setProvince(map.get("orderId"));
				list.add(postDetailBean);
			}
		}

	}
	
	/**
	 * Page numbers come from the caller, and the callback treats page 1 as a full refresh.
	 */
	public void loadPage(int pageIndex){
		RequestParams args=ApiUrls.buildCommonParams();
		args.put("userId",AppSession.getUserId());
		args.put("userIdentity", "1");
		args.put("currPage", pageIndex);
		args.put("finishFlag","1");
		// The callback gets a per-page string made of the URL, the page number and "1". For
		// example, page 2 gives the URL plus "21" and page 11 gives the URL plus "111".
		HttpClient.post(ApiUrls.myAccompanyListUrl(), args,new AccompanyCourseCallback(this,courseView,context,ApiUrls.myAccompanyListUrl()+pageIndex+"1",pageIndex));
	}
}
