/*
 * Handles the profile response for MyZonePresenter.loadProfile. It logs the raw JSON, shows a
 * toast with the result code on failure, and on success copies the user name, id, school, post and
 * question counts, grade id and avatar URL into a MyZoneBean for the view's showData.
 */
package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.bean.MyZoneBean;
import com.fennorix.bangyang.utils.AppLog;

class MyZoneInfoCallback extends HttpResponseHandler {

	final MyZonePresenter presenter;

	MyZoneInfoCallback(MyZonePresenter presenter, LoadingView view) {
		super(view);
		this.presenter = presenter;
	}
	@Override
	public void onResponse(Response mResponse) {
		AppLog.log(MyZonePresenter.class,mResponse.getJson(), AppConfig.threadCount);
		if (!mResponse.isSucceed()) {
			presenter.view
					.showToast("加载个人信息失败:" + mResponse.getResCode());
		} else {
			// All seven values are read as strings, counts included, so no number parsing can fail
			// here.
			MyZoneBean bean = new MyZoneBean();
			bean.setUserName(mResponse.getString("userName"));
			bean.setUserId(mResponse.getString("userId"));//id
			bean.setSchoolName(mResponse.getString("schoolName"));
			bean.setTopicNum(mResponse.getString("topicNum"));//帖子个数
			bean.setQuestionNum(mResponse.getString("questionNum"));//问题个数
			bean.setGradeID(mResponse.getString("gradeID"));//年级
			bean.setHeadImgUrl(mResponse.getString("headImgUrl"));//头像地址
			presenter.view.showData(bean);
		}
	}
}
