/*
 * Shows orders with status "0", as MyOrderActivity filters them, in the second pager tab;
 * PayProgressScrollListener handles pull-to-refresh and load-more. The host fills the adapter
 * through setOrders and addOrders once onCreateView has built it. A PayProgressReceiver bound to
 * that adapter applies edits that EditOrderActivity broadcasts when its "which" value is 1, and
 * onDestroy removes the receiver.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ItemBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;

import java.util.List;

public class PayProgressFragment extends BaseFragment{

	private MyOrderAdapter adapter;
	/**
	 * Stored in onAttach, which the fragment lifecycle runs before onCreateView; initView and
	 * onDestroy both use it for the broadcast manager.
	 */
	Activity activity;
	RefreshListView listView;
	private PayProgressReceiver receiver;
	
	private	void initView(View v){
		listView =(RefreshListView) v.findViewById(R.id.refresh_listview);
		
		listView.setRefreshLoadEnabled(true, true);
		listView.setOnRefreshListener(new PayProgressScrollListener(this));
		
		View emptyView = View.inflate(activity, R.layout.common_empty_msg, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup)listView.getParent()).addView(emptyView, params);
        listView.setEmptyView(emptyView);
		
		// Made before the receiver, so the receiver updates the adapter the list actually shows.
		adapter=new MyOrderAdapter(activity, 1);
        listView.setAdapter(adapter);
        
        // A rebuilt view gets a new adapter, so the receiver for the old one is unregistered
        // first.
        if (receiver != null) {
        	LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
        receiver=new PayProgressReceiver(adapter);
        // Registered every time the view is built, replacing the previous one. The last is removed
        // in onDestroy through the same stored activity.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("com.fennorix.bangyang.action_EDIT_MY_ORDER_PAY"));
	} 
	
	public void addOrders(List<ItemBean> l){
		adapter.addData(l);
	}
	
	public void stopRefresh(){
		listView.stopRefresh();
	}
	
	public void setOrders(List<ItemBean> l){
		adapter.setData(l);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_order, null);
		initView(v);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
	}
	
	
	
}
