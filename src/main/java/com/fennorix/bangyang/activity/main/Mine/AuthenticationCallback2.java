/*
 * Handles the server reply to a profile save. On failure it shows the server's message as a toast.
 * On success it tells the owning PersonalInfoActivity to toggle edit mode for the saved tab and to
 * broadcast that the tab was saved.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

class AuthenticationCallback2 extends ResponseHandler {
	final AuthenticationPresenter presenter;
	final int position;

	AuthenticationCallback2(AuthenticationPresenter presenter, LoadingView view, int position) {
		super(view);
		this.presenter = presenter;
		// position is the flag sent with the request, and the activity's tab index is one less, so
		// flag 1 maps to tab 0.
		this.position = position;
	}

	@Override
	public void onResponse(Response response) {
		if (!response.isSucceed()) {
			presenter.view.showToast(response.getResMsg());
		} else {
			((PersonalInfoActivity) presenter.activityContext).toggleTabEdit(position - 1);
			((PersonalInfoActivity) presenter.activityContext).broadcastTabSaved(position - 1);
		}
	}
}
