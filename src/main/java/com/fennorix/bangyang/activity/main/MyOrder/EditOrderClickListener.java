/*
 * Opens the order edit screen for one list row: on click it copies the order's fields into a
 * Bundle and starts EditOrderActivity with it.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennorix.bangyang.bean.ItemBean;

/**
 * @Description: 跳转编辑订单的点击事件
 */
class EditOrderClickListener implements View.OnClickListener {
	final MyOrderAdapter adapter;
	final ItemBean order;
	final int position;

	EditOrderClickListener(MyOrderAdapter adapter, ItemBean order,
			int position) {
		this.adapter = adapter;
		this.order = order;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, EditOrderActivity.class);
		Bundle bundle = new Bundle();
		String name = order.getName();
		String id = order.getPpResId();
		// 时间
		String duration = order.getDuration();
		// 价格
		String price = order.getOrderPrice();
		// 订单号
		String orderId = order.getOrderId();
		String remark = order.getRemark();
		// All six values are strings read from the ItemBean as they are; a null getter result is
		// stored as a null entry.
		bundle.putString("name", name);
		bundle.putString("ppResId", id);
		bundle.putString("duration", duration);
		// The price is the raw orderPrice, not the divided-by-100 figure that the list row shows.
		bundle.putString("price", price);
		bundle.putString("orderId", orderId);
		bundle.putString("remark", remark);
		bundle.putInt("position", position);
		bundle.putInt("which", adapter.which);
		intent.putExtra("order", bundle);
		adapter.context.startActivity(intent);
	}
}
