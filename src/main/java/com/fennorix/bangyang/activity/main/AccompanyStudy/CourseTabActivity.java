/*
 * Hosts two embedded list activities, the booked companions (MyAccompanyListActivity) and all
 * companions (AccompanyAllActivity), as swipeable pages under a tab strip. A LocalActivityManager
 * starts both activities and supplies their decor views to a ViewPager, while a TabHost shows
 * custom tab indicators for the same two intents. Page and tab changes go to
 * CoursePageChangeListener and CourseTabChangeListener, which receive this activity, and
 * updateTabStyle recolours the tab titles and the green underline for the chosen index. The
 * lifecycle methods forward pause, resume and destroy to the embedded activities.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennorix.bangyang.GlobalParams;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 * 
 * */

public class CourseTabActivity extends ActivityGroup implements
		View.OnClickListener {
	ViewPager viewPager;
	TabHost tabHost;
	private List<View> tabViews;
	/**
	 * Index passed to setCurrentTab in initTabs; it starts at 0, the booked tab.
	 */
	int currentTab = 0;
	/** 已预约&全部 */
	private TextView appointTabText, allTabText;
	/** 滑动时绿线 */
	private View appointTabLine,
			allTabLine;
	LocalBroadcastManager broadcastManager;
	private LocalActivityManager localActivityManager;

	private View startTabActivity(String id, Intent intent) {
		return localActivityManager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Index 0 colours the booked tab title green (#8fd16a) and shows its underline, while 1 does
	 * the same for the all tab; any other value leaves the styles unchanged.
	 */
	void updateTabStyle(int currentTabIndex) {
		if (currentTabIndex == 0) {
			allTabText.setTextColor(Color.parseColor("#444444"));
			appointTabText.setTextColor(Color.parseColor("#8fd16a"));
			appointTabLine.setVisibility(View.VISIBLE);
			allTabLine.setVisibility(View.GONE);
		// 全部
		}else if (currentTabIndex == 1) {
			allTabText.setTextColor(Color.parseColor("#8fd16a"));
			appointTabText.setTextColor(Color.parseColor("#444444"));
			appointTabLine.setVisibility(View.GONE);
			allTabLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_course_tab);
		GlobalParams.getInstance().addActivity(CourseTabActivity.this);
		broadcastManager = LocalBroadcastManager.getInstance(this);
				
		// initTabs needs the content view set above, since it looks up the tab host and the pager
		// by id.
		initTabs(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The embedded activities get no lifecycle calls of their own, so each transition of this
		// group is passed on to them here.
		localActivityManager.dispatchPause(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onDestroy() {
		// Destroys the embedded activities before the group itself, telling them whether the group
		// is finishing.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	private void initTabs(Bundle savedInstanceState) {

		tabHost = (TabHost) findViewById(R.id.tabhost_course);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabViews = new ArrayList<View>();
		// true selects single mode, in which the manager keeps at most one embedded activity
		// resumed.
		localActivityManager = new LocalActivityManager(this, true);
		// The manager must be created before startActivity is called on it, and it receives the
		// saved state so embedded activities can restore theirs.
		localActivityManager.dispatchCreate(savedInstanceState);
		
		Intent intentA = new Intent(this, MyAccompanyListActivity.class);
		// The ids "A" and "B" are reused as the tab tags below, so a tab and its page refer to the
		// same embedded activity.
		tabViews.add(startTabActivity("A", intentA));
		
		Intent intentB = new Intent(this, AccompanyAllActivity.class);
		tabViews.add(startTabActivity("B", intentB));

		tabHost = (TabHost) findViewById(R.id.tabhost_course);
		// Setup with the manager is needed because the tabs' content is given as intents.
		tabHost.setup(localActivityManager);
		RelativeLayout layoutA = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tabwidget_appoint, null);
		appointTabText = (TextView) layoutA.findViewById(R.id.tv_appoint);
		
		appointTabLine = layoutA
				.findViewById(R.id.line_below_green_left);
		// The initial styles, booked underline shown and all underline hidden, match tab index 0.
		appointTabLine.setVisibility(View.VISIBLE);
		RelativeLayout layoutB = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tabwidget_all, null);
		allTabText = (TextView) layoutB
				.findViewById(R.id.tv_all_accompany);
		allTabLine = layoutB
				.findViewById(R.id.line_below_green_right);
		allTabLine.setVisibility(View.GONE);
		tabHost.addTab(tabHost.newTabSpec("A").setIndicator(layoutA)
				.setContent(intentA));
		tabHost.addTab(tabHost.newTabSpec("B").setIndicator(layoutB)
				.setContent(intentB));
		tabHost.setCurrentTab(this.currentTab);

		// 初始化viewpager
		viewPager.setAdapter(new TabPagerAdapter(tabViews));
		// Page 0 matches the initial currentTab of 0, so the pager and the tabs start in step.
		viewPager.setCurrentItem(0);

		viewPager
				.setOnPageChangeListener(new CoursePageChangeListener(this));

		tabHost.setOnTabChangedListener(new CourseTabChangeListener(
				this));

	}

	@Override
	public void onClick(View v) {

	}
}
