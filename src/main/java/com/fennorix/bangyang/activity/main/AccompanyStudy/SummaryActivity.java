/*
 * Shows the companion summaries for one order and student in a sticky-header list with
 * pull-to-refresh. initViews reads the order, course and student ids and the student name from the
 * intent, and loadData sets up the title bar and the list and then requests the data.
 * requestSummaries asks SummaryPresenter for page pageNumber, and showList hands the reply to the
 * adapter and ends the refresh indicator. SummaryScrollListener receives this activity to trigger
 * reloads.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.SummaryAdapter;
import com.fennorix.bangyang.ui.MyStickyHeadersListView;

import java.util.List;

public class SummaryActivity extends EduActivity implements ListDataView2{
	
	private TextView titleText;
	private Button backButton;
	private SummaryAdapter summaryAdapter;
	SummaryPresenter presenter;
	MyStickyHeadersListView stickyListView;
	String orderId;
	private String coursesId;
	String studentId;
	private String studentName;
	/**
	 * Page sent with each request; it starts at 1 and nothing in this class changes it.
	 */
	int pageNumber = 1;
	
	/**
	 * 显示加载数据
	 */
	private void requestSummaries() {
		// Each call builds a new presenter, so every request is handled by a fresh instance.
		presenter = new SummaryPresenter(this,this);
		presenter.loadSummaries(""+pageNumber,orderId,studentId);
	}
	@Override
	public void showList(List data) {
		// Every reply holds all the order's summaries, so it replaces the rows shown.
		summaryAdapter.setItems(data);
		stickyListView.onRefreshComplete();
	}
	
	
	@Override
	public void loadData() {
		initTitleBar();
		// initList reads studentName, which initViews sets, so it must run after initViews.
		initList();
		requestSummaries();
		
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_summary);
		 orderId = getIntent().getStringExtra("orderID");
		 coursesId = getIntent().getStringExtra("coursesId");
		 studentName = getIntent().getStringExtra("studentName");
		 studentId = getIntent().getStringExtra("studentID");
	}
	public void initTitleBar() {
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.tv_title);
		titleText.setText("陪读总结");
	}

	public void initList(){
		stickyListView = (MyStickyHeadersListView)findViewById(R.id.list);
		// Only the first pull direction is enabled, while the other list screens in this package
		// pass true for both.
		stickyListView.setPullEnabled(true, false);
		stickyListView.setOnRefreshListener(new SummaryScrollListener(
				SummaryActivity.this));
		summaryAdapter = new SummaryAdapter(this,studentName);
		
		stickyListView.setAdapter(summaryAdapter);

	}
	@Override
	public void onClickEvent(View view) {  
		switch(view.getId()){
			case R.id.btn_back:
				finish();
				break;
		}
	}
	
	/**
	 * The back key closes the screen; other keys are handled as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys go to super; back finishes the screen and returns true, so the event is
		// consumed.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
}
