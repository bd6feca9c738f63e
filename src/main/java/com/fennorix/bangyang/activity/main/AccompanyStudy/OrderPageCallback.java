/*
 * Receives one page of orders, from the network or through CachedResponseHandler, and gives it to
 * the order view when the request ends: page 1 replaces the list and later pages append to it.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.PostDetailBean;
import com.fennorix.bangyang.cache.CachedResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表回调响应
 * 
 */
class OrderPageCallback extends CachedResponseHandler {
    
	final OrderListPresenter presenter;
	final int page;
	/**
	 * Collects beans from fillOrders; both onSuccess and handleResponse append into it, and
	 * onFinish passes the accumulated list to the view.
	 */
	private List<PostDetailBean> orders = new ArrayList<PostDetailBean>();

	OrderPageCallback(OrderListPresenter presenter, LoadingView view, Context context, String cachePolicyKey, int page) {
        super(view, context, cachePolicyKey);
		this.presenter = presenter;
		this.page = page;
	}
	
	@Override
	public void onSuccess(Response response) {
		
		super.onSuccess(response);
		
		if(!response.isSucceed()){
			// On failure only the server message is shown; onFinish then passes whatever orders
			// already holds.
			presenter.orderView.showToast(response.getResMsg());
		}else{
			presenter.fillOrders(response,orders);
		}

		
	}

	@Override
	public void handleResponse(Response response) {
		presenter.fillOrders(response,orders);
	}

	@Override
	public void onFinish() {
		if(orders!=null){
			if (page==1){
				presenter.orderView.setItems(orders);
			}else {
				presenter.orderView.addItems(orders);
			}
		}

	}

}
