/*
 * Shows paid orders, with status "2" as MyOrderActivity filters them, as the third pager tab.
 * setOrders replaces rows and addOrders appends them on an adapter built in onCreateView, so both
 * methods and stopRefresh need the view to exist. It registers no broadcast receiver, so edits
 * from EditOrderActivity do not reach this list.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ItemBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;

import java.util.List;

public class PayCompleteFragment extends BaseFragment{

	private MyOrderAdapter adapter;
	/**
	 * Set in onAttach before onCreateView, which uses it to inflate the empty view and build the
	 * adapter.
	 */
	Activity activity;
	RefreshListView listView;
	
	private	void initView(View v){
		listView =(RefreshListView) v.findViewById(R.id.refresh_listview);
		listView.setRefreshLoadEnabled(true, true);
		listView.setOnRefreshListener(new PayCompleteScrollListener(this));
		
		View emptyView = View.inflate(activity, R.layout.common_empty_msg, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup)listView.getParent()).addView(emptyView, params);
        listView.setEmptyView(emptyView);
		
		// Built with 2 as its second argument, the same as this tab's index.
		adapter=new MyOrderAdapter(activity, 2);
		listView.setAdapter(adapter);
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
	
	
}
