/*
 * Builds the order-list and order-modify requests from the common API parameters and sends them
 * through HttpClient, which hands the replies to OrderListCallback or ModifyOrderCallback. Both
 * callbacks cast orderView, so loadOrders needs a MyOrderView and modifyOrder needs an
 * EditOrderView.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.api.ApiUrls;

/**
 * @Description: 我的订单页面, 业务逻辑中心
 */
public class MyOrderPresenter extends BasePresenter {

	/**
	 * Package-visible so that both callbacks can reach the view.
	 */
	LoadingView orderView;

	private Context orderContext;

	public MyOrderPresenter(Context context, LoadingView view) {
		super(context, view);
		this.orderView = view;
		this.orderContext = context;
	}

	public void loadOrders(int page, int loadType, int index) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("userId", AppSession.getUserId());
		params.put("userIdentity", AppSession.getUserIdentity());
		params.put("currPage", page + "");
		// queryType is always "1"; the user id and identity come from AppSession, and the page
		// number is sent as text.
		params.put("queryType", "1");
		HttpClient.request(ApiUrls.newOrderListUrl(), params,
				new OrderListCallback(this, this.orderView, loadType, index));
	}

	public void modifyOrder(String orderId, String howTime, String howMoney) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("orderId", orderId);
		params.put("howTime", howTime);
		params.put("howMoney", howMoney);
		HttpClient.request(ApiUrls.modifyAccompanyOrderUrl(), params,
				new ModifyOrderCallback(this, this.orderView));
	}

}
