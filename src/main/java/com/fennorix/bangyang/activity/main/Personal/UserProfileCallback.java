package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.bean.ResultBean;
import com.fennorix.bangyang.utils.AppLog;

/**
 * Builds a ResultBean from the user space response and calls showUserInfo.
 */
class UserProfileCallback extends HttpResponseHandler {

	final MyZonePresenter presenter;

	UserProfileCallback(MyZonePresenter presenter, LoadingView view) {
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
			ResultBean bean = new ResultBean();
			// Setters are reused. Message holds the major, status the school, code the user id,
			// timestamp the avatar URL and extra the grade id.
			bean.setMessage(mResponse.getString("major"));//专业
			bean.setStatus(mResponse.getString("school"));//学校
			bean.setCode(mResponse.getString("userId"));//id
			bean.setTimestamp(mResponse.getString("headImgUrl"));//头像地址
			bean.setExtra(mResponse.getString("gradeID"));//年级
			presenter.view.showUserInfo(bean);
		}
	}
}
