/*
 * Turns an order-list reply into ItemBean objects and hands them to the MyOrderView: loadType 0
 * replaces the list and 1 appends a page. Rows whose courseMode is not "2" are dropped, and a
 * short appended page triggers refreshPage with the stored index.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseCallback;
import com.fennorix.bangyang.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderListCallback extends ResponseCallback {
    final MyOrderPresenter presenter;
	final int loadType;
	final int index;

	OrderListCallback(MyOrderPresenter presenter, LoadingView view,
                             final int loadType, int index) {
		super(view);
		this.presenter = presenter;
		this.loadType = loadType;
		this.index = index;
	}

	@Override
	public void onResponse(Response response) {
		if (!response.isSucceed()) {
			this.presenter.orderView.showToast(response.getResMsg());
		} else {
			List<Map<String, String>> list = response.getListData("list");
			List<ItemBean> ordersL = new ArrayList<ItemBean>();
			for (int i = 0; i < list.size(); i++) {
				// Only rows with courseMode "2" become ItemBeans; lookups of keys missing from a
				// row leave those fields null.
				if ("2".equals(list.get(i).get("courseMode"))) {
					ItemBean itemBean = new ItemBean();
					// 名字
					itemBean.setName(list.get(i).get("name"));
					itemBean.setBillMethod(list.get(i).get("billMethod"));
					// 陪读时长
					itemBean.setDuration(list.get(i).get("duration"));
					// 订单id
					itemBean.setOrderId(list.get(i).get("orderId"));
					// ID号
					itemBean.setPpResId(list.get(i).get("ppResId"));
					// 订单状态
					itemBean.setOrderStatus(list.get(i).get("orderStatus"));
					// 订单价格,总价格
					itemBean.setOrderPrice(list.get(i).get("orderPrice"));
					// 备注
					itemBean.setRemark(list.get(i).get("remark"));
					// 状态
					itemBean.setStatus(list.get(i).get("status"));
					ordersL.add(itemBean);
				}

			}

			// Any loadType other than 0 or 1 delivers nothing to the view.
			if (this.loadType == 0) {
				((MyOrderView) this.presenter.orderView).onOrdersUpdated(ordersL);
			} else if (this.loadType == 1) {
				((MyOrderView) this.presenter.orderView).onOrdersLoaded(ordersL);
				// The size check counts the rows kept after the courseMode filter: a reply of 10
				// rows with 3 filtered out gives 7, which is below 10 and calls refreshPage.
				if (ordersL.size() < 10)
					((MyOrderView) this.presenter.orderView).refreshPage(index);
			}
		}
	}
}
