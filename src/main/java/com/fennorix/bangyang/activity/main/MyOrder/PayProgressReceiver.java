/*
 * Applies an order edit broadcast with the pay action to the row it names, in the adapter the
 * receiver was built with.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.bangyang.bean.ItemBean;

public class PayProgressReceiver extends BroadcastReceiver{
	
	public CommonAdapter<ItemBean> adapter;
	
	public PayProgressReceiver (CommonAdapter<ItemBean> adapter){
		this.adapter=adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.fennorix.bangyang.action_EDIT_MY_ORDER_PAY")){
			// A missing position reads as 0. A value outside 0 to count minus 1 is dropped, so
			// with three rows position 3 changes nothing.
			int position=intent.getIntExtra("position", 0);
			if(position<0 || position>=adapter.getCount()){
				return;
			}
			String duration=intent.getStringExtra("duration");
			String price= intent.getStringExtra("price");
			// Duration and the hundredths price replace the row's own, which the adapter shows.
			adapter.getItem(position).setDuration(duration);
			adapter.getItem(position).setOrderPrice(price);
			// Redraws the list so the edited row shows its new values.
			adapter.notifyDataSetChanged();
		}
	}

}
