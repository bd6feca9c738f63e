/*
 * Paged list of study tasks for one student and order. When it becomes visible, it reads stuID and
 * orderID from the host intent, builds a TaskPresenter and asks for page 1 with the fixed argument
 * "2". Results arrive through showList and appendList, and TaskListLoadListener drives pull
 * actions. showQuestions belongs to ZoneListView but does nothing here.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ChannelBean;
import com.fennorix.bangyang.bean.MediaBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

/**
 * 学习任务
 */
@SuppressLint("ValidFragment")
public class MyZoneTaskFragment extends BaseFragment implements
		ZoneListView<ChannelBean> {

	private View rootView;
	RefreshListView listView;
	private TaskListAdapter adapter;
	/**
	 * Built in initListView, while the visibility load goes through taskPresenter, a separate
	 * instance made on each visibility change.
	 */
	private TaskPresenter listPresenter;
	String stuId, orderId;
	TaskPresenter taskPresenter;
	int pageIndex;
	ImageLoader2 imageLoader;
	Bundle args;
	Context context;
	private int category;

	@SuppressLint("ValidFragment")
	public MyZoneTaskFragment(Context context, int category) {
		super();
		this.context = context;
		this.category = category;
	}

	private void initListView(View view) {
		listView = (RefreshListView) view.findViewById(R.id.refresh_listview);
		// The adapter is created with the view rather than in the constructor, so showList and
		// appendList need onCreateView to have run first.
		adapter = new TaskListAdapter(this, getActivity(),
				null, R.layout.item_fragment_study_task);
		listView.setPullEnabled(true, true);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new TaskListLoadListener(this));
		imageLoader = new ImageLoader2(context);
		listPresenter = new TaskPresenter(context, this);
	}

	@Override
	public void showList(List<ChannelBean> beens) {
		if (beens != null) {
			// Clearing before setData makes a new first page replace every existing row.
			adapter.clear();
			adapter.setData(beens);
		}
	}

	@Override
	public void showEnd() {
		listView.stopLoading();
	}

	@Override
	public void appendList(List<ChannelBean> beens) {
		if (beens != null) {
			adapter.addData(beens);
		}
	}

	@Override
	public void showQuestions(List<MediaBean> questionsInfo) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.activity_myzonefragment,
				null);
		this.initListView(rootView);
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		/**
		 * isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
		 */
		if (isVisibleToUser) {
			stuId = getActivity().getIntent().getStringExtra("stuID");
			orderId = getActivity().getIntent().getStringExtra("orderID");
			args = getActivity().getIntent().getExtras();
			// Writes the orderID value back into the extras bundle kept in args.
			args.putString("orderID", orderId);
			taskPresenter = new TaskPresenter(context, this);
			// 如果Fragment可见进行初始化数据
			pageIndex = 1;
			taskPresenter.loadTaskList(orderId, stuId, "" + pageIndex, "2", 0);
		}
	}
}
