/*
 * Turns the reply to the profile request into a StudentBean for the DataView. On failure it shows
 * the server message and clears the loading state. On success it copies twelve string fields from
 * the response and passes the bean to showData.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.StudentBean;

class ProfileInfoCallback extends ResponseHandler {
	final ProfileInfoPresenter presenter;
	ProfileInfoCallback(ProfileInfoPresenter presenter, LoadingView view) {
		super(view);
		this.presenter = presenter;
	}

	@Override
	public void onResponse(Response response) {
		if (!response.isSucceed()) {
			presenter.dataView.showToast(response.getResMsg());
			// setLoading(false) is called only on this branch; the success branch does not call it
			// itself.
			presenter.dataView.setLoading(false);
		} else {
			StudentBean studentBean = new StudentBean();
			// Counts and money amounts are all read with getString and kept as strings in the
			// bean.
			studentBean.setPpResId(response.getString("ppResId"));
			studentBean.setNickName(response.getString("nickName"));
			studentBean.setSchool(response.getString("school"));
			studentBean.setMajor(response.getString("major"));
			studentBean.setAccompanyFeature(response.getString("accompanyFeature"));
			studentBean.setAccompanyPrice(response.getString("accompanyPrice"));
			studentBean.setAccompanyNum(response.getString("accompanyNum"));
			studentBean.setBrowseNum(response.getString("browseNum"));
			studentBean.setAttentionNum(response.getString("attentionNum"));
			studentBean.setWithdrawalsMoney(response.getString("withdrawalsMoney"));
			studentBean.setFreezeMoney(response.getString("freezeMoney"));
			studentBean.setDynamic(response.getString("dynamic"));
			presenter.dataView.showData(studentBean);
		}
	}
}
