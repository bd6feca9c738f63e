/*
 * Lists question entries for one order and student in a pull-to-refresh list through
 * QuestionListPresenter. The adapter exists from construction, the list view is wired in
 * onCreateView, and each time the fragment becomes visible it reads the order and student ids from
 * the host activity's intent and requests page 1. The presenter then calls showList to replace the
 * rows, appendList to add more and showEnd when nothing is left to load. MyZoneQuesScrollListener
 * receives this fragment for refresh and paging.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MediaBean;
import com.fennorix.bangyang.bean.TagBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.activity.main.Personal.ZoneListView;

import java.util.List;

@SuppressLint("ValidFragment")
public class MyZoneQuesFragment extends BaseFragment
implements ZoneListView<TagBean>{
	
	int pageIndex;
	private List<MediaBean> messages= null;
	private MyZoneQuesAdapter adapter;
	Context context;
	QuestionListPresenter presenter;
	RefreshListView listView;
	ImageLoader2 imageLoader;
	String orderId;
	String stuId;
	private Bundle arguments;
	
	/**
	 * A constructor with arguments needs the lint suppression; the adapter and image loader are
	 * built here, so they exist before any view is created.
	 */
	@SuppressLint("ValidFragment")
	public MyZoneQuesFragment(Context context,int btnIndex) {
		this.context = context;
		adapter = new MyZoneQuesAdapter(this,context,null,R.layout.item_myzone);
		imageLoader = new ImageLoader2(context.getApplicationContext());
	}
	private void initListView(View view){
		listView = (RefreshListView)view.findViewById(R.id.refresh_listview);
		listView.setAdapter(adapter);
		listView.setPullEnabled(true, true);
		listView.setDivider(null);
        listView.setOnRefreshListener(new MyZoneQuesScrollListener(
                MyZoneQuesFragment.this));
	}
	@Override
	public void showList(List<TagBean> itemList) {
		if(itemList != null){
			adapter.clear();
			adapter.addData(itemList);
		}
	}
	@Override
	public void showEnd() {
		listView.onLoadAll();
	}
	@Override
	public void appendList(List<TagBean> itemList) {
		if(itemList != null){
			adapter.addData(itemList);
		}
	}
	/**
	 * Stores the list in messages and redraws; the rows themselves come from showList and
	 * appendList.
	 */
	@Override
	public void showQuestions(List<MediaBean> list){
		messages = list;
		adapter.notifyDataSetChanged();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View	view=  View.inflate(context, R.layout.activity_myzonefragment, null);
		initListView(view);
		return view;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// This runs on every change to visible, so each reappearance builds a new presenter and
		// reloads page 1; the host intent must carry extras, or arguments is null here.
		if (isVisibleToUser) {
	        stuId = getActivity().getIntent().getStringExtra("stuID");
			orderId =  getActivity().getIntent().getStringExtra("orderID");
		    arguments =  getActivity().getIntent().getExtras();
			// orderId is also put into the extras bundle under "sessionId".
			arguments.putString("sessionId", orderId);
			 presenter = new QuestionListPresenter(context,this);
			 pageIndex = 1;
			 presenter.loadQuestions(orderId, stuId, "" + pageIndex, "1",0);
		}
	}
}
