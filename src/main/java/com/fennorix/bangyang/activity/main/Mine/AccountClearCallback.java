/*
 * Handles the reply to an account request made through IntroductionPresenter. On success the
 * account given at construction is written to the session and shown in the profile view. On
 * failure only the server message is shown.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.db.AppSession;

/**
 * 更新账号回调
 */
class AccountClearCallback extends HttpResponseHandler {
	final IntroductionPresenter presenter;
	final String account;

	AccountClearCallback(IntroductionPresenter presenter, String account) {
		this.presenter = presenter;
		this.account = account;
	}

	@Override
	public void onResponse(Response res) {
		if (!res.isSucceed()) {
			presenter.profileView.showToast(res.getResMsg());
		} else {
			AppSession.setPpResId(account);
			presenter.profileView.showAccount(account);
		}
	}

}
