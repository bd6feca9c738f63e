/*
 * Handles the server reply to the accompany-price request that AccompanyPricePresenter sends, and
 * reports the outcome through that presenter's submit view.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

/**
 * 设置陪读价格网络请求回调
 */
class AccompanyPriceCallback extends HttpResponseHandler {
	final AccompanyPricePresenter presenter;
	AccompanyPriceCallback(AccompanyPricePresenter presenter,
			LoadingView loadingView) {
		super(loadingView);
		this.presenter = presenter;
	}

	@Override
	public void onResponse(Response res) {
		// A failure shows only the server message. The view's onSubmitted is called only on
		// success, after the success toast.
		if (!res.isSucceed()) {
			presenter.submitView.showToast(res.getResMsg());
		}else {
			presenter.submitView.showToast("设置陪读价格成功");
			presenter.submitView.onSubmitted();
		}
	}

}
