/*
 * Shows an order's tasks week by week in a refreshable list, under a header with the date range
 * and previous and next buttons. loadData builds the list, registers a receiver for the
 * star-change action and asks a TaskListPresenter for week offset 0. The buttons shift weekOffset
 * and reload, and the receiver reloads the current offset. The presenter answers through
 * showWeekRange, showDate and showTaskList.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ItemBean2;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 任务列表
 *
 */
public class TaskListActivity extends EduActivity implements TaskListView<ItemBean2> {

	private View headView;
	private TextView dateView;
	private Button nextWeekButton;
	RefreshListView listView;
	TaskListPresenter presenter = null;
	TaskListAdapter adapter = null;
	private Button prevWeekButton;
	private long weekStart;
	private long weekEnd;
	/**
	 * Seven day timestamps starting at the week start given to showWeekRange; loadData allocates
	 * the array before the first load, so it exists before any callback.
	 */
	long[] dayMillis;

	String orderId;
	String courseId;
	String receiverId;
	String receiverName;
	String sessionName;

	/**
	 * Relative week sent to the presenter as a decimal string; starting from 0, two taps on
	 * previous send "-2".
	 */
	int weekOffset = 0;

	String[] weekdayNames = new String[]{ "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	
	Handler handler = new TaskListHandler(this);

	private void initHeadView() {
		headView = View.inflate(this, R.layout.headview_task_list, null);
		dateView = (TextView) headView.findViewById(R.id.tv_task_from_to);
		nextWeekButton = (Button) headView.findViewById(R.id.btn_next_week);
		prevWeekButton = (Button) headView.findViewById(R.id.btn_prev_week);
		nextWeekButton.setOnClickListener(this);
		prevWeekButton.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_task_list);
		orderId = getIntent().getStringExtra("orderID");
		receiverId = getIntent().getStringExtra("studentID");
		courseId = getIntent().getStringExtra("coursesId");
		receiverName = getIntent().getStringExtra("studentName");
		sessionName = getIntent().getStringExtra("courseTitle");
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this returns 0 for Sunday
	 * through 6 for Saturday; a Monday date gives 1.
	 */
	public int dayOfWeekIndex(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (index < 0) {
			index = 0;
		}
		return index;
	}

	@Override
	public void loadData() {
		((TextView) findViewById(R.id.tv_title)).setText("任务列表");
		initHeadView();
		listView = (RefreshListView) findViewById(R.id.refresh_listview);
		listView.setRefreshLoadEnabled(true, false);
		
		adapter = new TaskListAdapter(this, this, null,
				R.layout.new_item_task_list);
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new TaskListScrollListener(this));
		IntentFilter filter = new IntentFilter("com.fennorix.bangyang.action.CHANGE_STAR");
		// Unregistered in onDestroy; TaskDescActivity.notifyStarChangedAndFinish sends this
		// action.
		DeviceUtil.registerNotExported(this, starChangeReceiver, filter);
		dayMillis = new long[7];
		weekOffset = 0;
		presenter = new TaskListPresenter(this, this);
		presenter.loadTaskList(weekOffset + "", orderId);
	}

	@Override
	public void showWeekRange(long start, long end) {
		this.weekStart = start;
		this.weekEnd = end;
		dayMillis[0] = start;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(start);
		// If the start is Monday 00:00, the slots run through Sunday 00:00. Calendar addition
		// keeps that clock time across a daylight-saving shift, where fixed 24-hour steps would
		// drift by an hour.
		for (int i = 1; i < 7; i++) {
			// Each slot is one calendar day after the previous one in the device time zone.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			dayMillis[i] = calendar.getTimeInMillis();
		}
	}

	@Override
	public void showDate(String date) {
		// A null or empty date leaves the previous range text on screen.
		if (!TextUtils.isEmpty(date)) {
			dateView.setText(date);
		}
	}

	@Override
	public void showTaskList(List<ItemBean2> list) {
		// The adapter is emptied first, so a null list shows an empty week instead of keeping the
		// old one.
		adapter.clearItems();
		if (list != null) {
			adapter.addItems(list);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 300 is the result TaskDescActivity.showMessage sets before finishing; arriving for
		// request 200, it closes this list too.
		if (requestCode == 200 && resultCode == 300) {
			finish();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_prev_week:
			weekOffset--;
			presenter.loadTaskList(weekOffset + "", orderId);
			break;
		case R.id.btn_next_week:
			weekOffset++;
			presenter.loadTaskList(weekOffset + "", orderId);
			break;

		}
	}
	
	private BroadcastReceiver starChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.fennorix.bangyang.action.CHANGE_STAR".equals(intent.getAction())) {
				presenter.loadTaskList(weekOffset + "", orderId);
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(starChangeReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes directly and returns true, so the event counts as consumed.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
