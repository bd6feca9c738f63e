/*
 * Reads a student summary response into a SimpleInfoBean for the view's showData, storing values
 * under reused setters: name in phone, calss in address, questionSum in remark, school in name and
 * taskSum in avatar. Failure shows a toast with the result code.
 */
package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.SimpleInfoBean;

class UserInfoCallback extends HttpResponseHandler {

	final UserInfoPresenter presenter;

	UserInfoCallback(UserInfoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResponse(Response mResponse) {
		if (!mResponse.isSucceed()) {
			presenter.view
					.showToast("加载用户信息失败:" + mResponse.getResCode());
		} else {
			SimpleInfoBean miniBean = new SimpleInfoBean();
			miniBean.setPhone(mResponse.getString("name"));//姓名
			miniBean.setAddress(mResponse.getString("calss"));//班级
			miniBean.setRemark(mResponse.getString("questionSum"));//问题个数
			miniBean.setName(mResponse.getString("school"));//学校
			miniBean.setAvatar(mResponse.getString("taskSum"));//任务个数
			presenter.view.showData(miniBean);

		}
	}
}
