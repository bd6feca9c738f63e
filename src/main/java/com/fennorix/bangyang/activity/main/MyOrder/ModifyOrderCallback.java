/*
 * Handles the reply to an order change: a failure toasts the server message, and a success toasts
 * a confirmation and then calls submit on the view.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseCallback;

class ModifyOrderCallback extends ResponseCallback {
    final MyOrderPresenter presenter;

	ModifyOrderCallback(MyOrderPresenter presenter, LoadingView view) {
		super(view);
		this.presenter = presenter;
	}

	@Override
	public void onResponse(Response response) {
		if (!response.isSucceed()) {
			this.presenter.orderView.showToast(response.getResMsg());
		} else {
			// The presenter's view must implement EditOrderView for this cast.
			this.presenter.orderView.showToast("修改订单成功~");
			((EditOrderView) this.presenter.orderView).submit();
		}
	}
}
