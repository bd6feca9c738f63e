/*
 * Lists the user's booked companion orders in a pull-to-refresh list, page by page, through
 * OrderListPresenter. The presenter answers with setItems for a first page, which replaces the
 * rows, and with addItems for later pages, which appends them. MyAccompanyScrollListener receives
 * this activity for refresh and load-more, and AccompanyReloadReceiver resets pageIndex and
 * reloads when the local reload broadcast arrives. The receiver is registered in loadData and
 * unregistered in onDestroy.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.PostDetailBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

public class MyAccompanyListActivity extends EduActivity implements ListDataView<PostDetailBean> {
	
	OrderListPresenter presenter;
	RefreshListView listView;
	/**
	 * Current page, 1-based; set to 1 in loadData and again by the reload receiver.
	 */
	int pageIndex;
	private MyAccompanyAdapter adapter;
	private LocalBroadcastManager broadcastManager;
	ImageLoader2 imageLoader;
	/**
	 * Created with the activity, so the same instance is registered in loadData and unregistered
	 * in onDestroy.
	 */
	private BroadcastReceiver reloadReceiver = new AccompanyReloadReceiver(
			this);

	@Override
	public void setItems(List<PostDetailBean> items) {
		// A null reply leaves both the rows and the refresh indicator unchanged.
		if (items != null) {
			adapter.clear();
			adapter.setData(items);
			listView.onRefreshComplete();
		}
		
	}

	@Override
	public void loadData() {
		 
		listView = (RefreshListView)findViewById(R.id.refresh_listview);
		listView.setPullEnabled(true, true);
		
		listView.setOnRefreshListener(new MyAccompanyScrollListener(
				MyAccompanyListActivity.this));
		
		adapter = new MyAccompanyAdapter(this,this,null,R.layout.item_mylesson);
		listView.setAdapter(adapter);
		// 处理无数据时的提示 footview
		View footview = View.inflate(this, R.layout.common_empty_msg, null);
		// The empty view covers the whole content area, and the list shows it only while the
		// adapter has no rows.
		addContentView(footview, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setEmptyView(footview);
		// 注册广播(重新加载已预约的陪读)
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter(
				"com.fennorix.bangyang.action_LOAD_APPIONT_ACCOMPANY");
		broadcastManager.registerReceiver(reloadReceiver, filter);
		
		imageLoader = new ImageLoader2(getApplicationContext());
		pageIndex = 1;
		 presenter = new OrderListPresenter(this,this);
		 presenter.loadOrders(pageIndex);
		
	}

	@Override
	public void addItems(List<PostDetailBean> items) {
		if (items != null) {
			// A page shorter than 10 is taken as the last one: 7 items are appended and the list
			// is marked fully loaded, while 10 items keep load-more available.
			if(items.size() < 10){
				   adapter.addData(items);
				   listView.onLoadAll();
			}else{
			   adapter.addData(items);
			   listView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_accompany_list);
		
	}

	@Override
	public void onClickEvent(View view) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			// Back starts the home screen in a new task, and the event still goes to super
			// afterwards, so default back handling runs as well.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// broadcastManager is null if loadData never ran, and then there is nothing to unregister.
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(reloadReceiver);
		}
		super.onDestroy();
	}
}
