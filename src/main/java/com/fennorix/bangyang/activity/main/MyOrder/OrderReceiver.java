package com.fennorix.bangyang.activity.main.MyOrder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.bangyang.bean.ItemBean;

/**
 * Applies edits from EditOrderActivity to the all-orders adapter it was given.
 */
public class OrderReceiver extends BroadcastReceiver{
	
	public CommonAdapter<ItemBean> adapter;
	
	public OrderReceiver(CommonAdapter<ItemBean> adapter) {
		this.adapter=adapter;
	}

	// Applies the edited duration and price to the order at the broadcast position.
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.fennorix.bangyang.action_EDIT_MY_ORDER")){
			int position=intent.getIntExtra("position", 0);
			// position defaults to 0 when missing. An out-of-range index is dropped without
			// changes.
			if(position<0 || position>=adapter.getCount()){
				return;
			}
			String duration=intent.getStringExtra("duration");
			String price= intent.getStringExtra("price");
			// The duration and the price string in hundredths replace the row's own.
			adapter.getItem(position).setDuration(duration);
			adapter.getItem(position).setOrderPrice(price);
			adapter.notifyDataSetChanged();
		}
	}

}
