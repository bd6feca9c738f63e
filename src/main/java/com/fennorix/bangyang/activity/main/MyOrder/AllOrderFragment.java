/*
 * Shows every order in a pull-to-refresh list as the first of the three tabs MyOrderActivity pages
 * through. The host replaces rows with setOrders, appends them with addOrders and ends the pull
 * animation with stopRefresh. Each of these uses the adapter or list built in onCreateView, so the
 * view must exist first. Edits made in EditOrderActivity come back as a local broadcast, which an
 * OrderReceiver bound to the current adapter applies to the shown row.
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

public class AllOrderFragment extends BaseFragment{

	private MyOrderAdapter adapter;
	/**
	 * Stored in onAttach, which runs before onCreateView. initView and onDestroy use it, and the
	 * scroll listener casts it to MyOrderActivity.
	 */
	Activity activity;
	RefreshListView listView;
	private OrderReceiver receiver;
	
	private	void initView(View v){
		
		listView=(RefreshListView) v.findViewById(R.id.refresh_listview);
		listView.setRefreshLoadEnabled(true, true);
		listView.setOnRefreshListener(new AllOrderScrollListener(this));
		
		adapter=new MyOrderAdapter(activity, 0);
		listView.setAdapter(adapter);
		// Added to the list's parent so it takes the same space, and shown while the adapter has
		// no rows.
		View emptyView = View.inflate(activity, R.layout.common_empty_msg, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup)listView.getParent()).addView(emptyView, params);
        listView.setEmptyView(emptyView);
        
        // A rebuilt view has a new adapter, so the receiver bound to the old one is removed first.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
        receiver=new OrderReceiver(adapter);
        // Registered each time the view is built, replacing any earlier one, and unregistered in
        // onDestroy, all through the activity stored in onAttach.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("com.fennorix.bangyang.action_EDIT_MY_ORDER"));
	} 
	
	public void setOrders(List<ItemBean> l){
		adapter.setData(l);
	}
	
	public void stopRefresh(){
		listView.stopRefresh();
	}
	
	public void addOrders(List<ItemBean>l){
		adapter.addData(l);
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
