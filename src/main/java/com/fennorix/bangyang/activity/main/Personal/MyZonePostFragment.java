/*
 * Paged list of one user's posts inside the personal space pager. When the fragment becomes
 * visible, it reads userId from the host activity's intent, makes a PostPresenter and requests
 * page 0. The presenter then fills the list through showList, appendList and showEnd, while
 * PostListListener handles pull actions. A local broadcast with the CHANGE_POST_NUMBER action and
 * Tag "0" reloads from page 0 and scrolls to the top. The receiver is registered in
 * onActivityCreated and removed in onDestroy.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MyZonePostBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

/**
 * 帖子列表
 */
@SuppressLint("ValidFragment")
public class MyZonePostFragment extends BaseFragment implements
		PagedListView<MyZonePostBean> {

	private View rootView;
	RefreshListView listView;
	private PostListAdapter adapter = null;
	PostPresenter presenter = null;

	ImageLoader2 imageLoader;
	/**
	 * Current page number; it is reset to 0 on each visibility change and on a refresh broadcast.
	 */
	int pageIndex;
	Context context;
	String userId;
	private int category;
	private LocalBroadcastManager broadcastManager;

	/**
	 * 用来接受是否刷新列表的广播
	 */
	private BroadcastReceiver postCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.fennorix.bangyang.action.CHANGE_POST_NUMBER")) {
				String tag = intent.getStringExtra("Tag");
				// Only Tag "0" causes a reload, and other tags are ignored. The reload uses the
				// presenter and userId set in setUserVisibleHint.
				if ("0".equals(tag)) {
					// 刷新列表
					pageIndex = 0;
					presenter.loadPosts(userId, "" + pageIndex, 0);
					// Jumps back to the first row so the reloaded page 0 is in view while the
					// refresh indicator runs.
					listView.setSelection(0);
					listView.startRefresh();
				}
			}
		}
	};

	@SuppressLint("ValidFragment")
	public MyZonePostFragment(Context context, int category) {
		this.context = context;
		this.category = category;
		adapter = new PostListAdapter(this, context, null,
				R.layout.item_forum);
	}

	public void initListView(View view) {
		listView = (RefreshListView) view.findViewById(R.id.refresh_listview);
		listView.setAdapter(adapter);
		listView.setPullEnabled(true, true);
		listView.setDivider(null);
		listView.setOnRefreshListener(new PostListListener(this));
		imageLoader = new ImageLoader2(context);

	}

	@Override
	public void showList(List<MyZonePostBean> beens) {
		// Null lists are ignored, leaving the current rows. setData replaces the rows here, while
		// appendList adds to them with addData.
		if (beens != null) {
			adapter.setData(beens);
		}
	}

	@Override
	public void showEnd() {
		// Ends the list's loading state when the presenter reports no more data.
		listView.stopLoading();
	}

	@Override
	public void appendList(List<MyZonePostBean> beens) {
		if (beens != null) {
			adapter.addData(beens);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Uses the constructor's context, not getActivity, to find the local broadcast manager.
		// onDestroy must unregister through this same instance.
		broadcastManager = LocalBroadcastManager.getInstance(context);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fennorix.bangyang.action.CHANGE_POST_NUMBER");
		broadcastManager.registerReceiver(postCountReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.activity_myzonefragment,
				null);
		this.initListView(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		//广播进行反注册
		broadcastManager.unregisterReceiver(postCountReceiver);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		/**
		 * isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
		 */
		if (isVisibleToUser) {
			// Each time the page becomes visible, a new presenter is made and page 0 is requested
			// again, so returning to this tab reloads the list.
			userId = getActivity().getIntent().getStringExtra("userId");
			presenter = new PostPresenter(context, this);
			// 如果Fragment可见进行初始化数据
			pageIndex = 0;
			// Without a userId extra, no request is sent and the list keeps whatever rows it had.
			if (userId != null) {

				presenter.loadPosts(userId, "" + pageIndex, 0);
			}
		}
	}
}
