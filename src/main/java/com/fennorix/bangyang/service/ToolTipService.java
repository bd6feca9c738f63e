/*
 * Service that manages a draggable floating bubble shown as an overlay window in the bottom-right
 * corner. A receiver for "getIsShowToolTip", registered in onCreate, turns Tag "0" into a show
 * message and Tag "1" into a hide message for ToolTipHandler, which acts only for names in
 * activities. Showing replaces any existing bubble, and tapping it opens the new-post screen
 * through ToolTipClickListener. onDestroy unregisters the receiver and removes the bubble.
 */
package com.fennorix.bangyang.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.R;

import java.util.List;

/****
 * 悬浮气球
 * 
 * 
 */
public class ToolTipService extends Service {

	/**
	 * Window fields are package-private, shared with helper classes in this package.
	 */
	WindowManager windowManager;
	View view;
	WindowManager.LayoutParams layoutParams;
	int screenWidth;
	int screenHeight;
	private MyBroadcastReciver receiver = null;
	/**
	 * True between registerTooltipReceiver and onDestroy, so the receiver is unregistered at most
	 * once.
	 */
	private boolean registered = false;
	/**
	 * 添加需要悬浮气球的项到集合中
	 */
	String[] activities = { "com.fennorix.bangyang.activity.main.Forum.ForumTabFragActivity"};

	/**
	 * Created during field initialization, so its messages run on the thread that constructs the
	 * service.
	 */
	Handler handler = new ToolTipHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new MyBroadcastReciver(this);
		registerTooltipReceiver();
	}

	private void setupTouchListener() {
		// 滑动事件
		view.setOnTouchListener(new DragTouchListener(this));
	}

	private void setupClickListener(final String schoolname,
			final String schoolId, final String isclass) {
		// 气球点击事件
		view.setOnClickListener(new ToolTipClickListener(this, schoolname,
				schoolId, isclass));
	}

	public void showView(String schoolname, String schoolId, String isclass) {
		// 已显示的气球先移除，只留一个
		hideView();
		getWindowManager();

		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// 气球窗体
		view = View.inflate(getApplicationContext(), R.layout.tooltip_view,
				null);
		setupTouchListener();
		setupClickListener(schoolname, schoolId, isclass);
		layoutParams = new WindowManager.LayoutParams();

		// Anchored bottom-right, so x and y count in from the right and bottom edges: the bubble
		// sits flush right, 50 px above the bottom.
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		layoutParams.x = 0;
		layoutParams.y = 50;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable, so the app underneath keeps key focus; the screen stays on while the
		// bubble is attached.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;

		// 显示气球
		windowManager.addView(view, layoutParams);
	}

	/**
	 * 隐藏气球
	 */
	public void hideView() {
		if (windowManager != null && view != null) {
			// removeView on a view that is no longer attached throws, so the field is cleared and
			// the null check above turns repeated hides into no-ops.
			windowManager.removeView(view);
			view = null;
		}
	}

	public WindowManager getWindowManager() {
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	@Override
	public void onDestroy() {
		if (registered) {
			unregisterReceiver(receiver);
			registered = false;
		}
		hideView();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	final boolean isServiceRunning() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningServiceInfo> serviceInfos = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		for (RunningServiceInfo serviceInfo : serviceInfos) {
			ComponentName serviceName = serviceInfo.service;
			if ("com.fennorix.bangyang.service.ToolTipService".equals(serviceName
					.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * 注册悬浮气球广播接收者
	 */
	public void registerTooltipReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("getIsShowToolTip");
		DeviceUtil.registerNotExported(this, receiver, filter);
		registered = true;
	}

	/**
	 * The click listener passes false here, so the broadcast carries Tag "1" with a boolean isshow
	 * of false.
	 */
	final void sendPostNumberChange(boolean isGotoSide) {
		Intent intent = new Intent();
		intent.setAction("com.fennorix.bangyang.action.CHANGE_POST_NUMBER");
		intent.putExtra("Tag", "1");
		intent.putExtra("isshow", isGotoSide);
		sendBroadcast(intent);
	}

	class MyBroadcastReciver extends BroadcastReceiver {

		public MyBroadcastReciver(Context context) {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("getIsShowToolTip")) {
				String showTag = intent.getStringExtra("Tag");
				String activityName = intent.getStringExtra("ActivityName");
				// "0" shows and "1" hides; any other Tag, or none, is ignored.
				if ("0".equals(showTag)) {
					// If this service is not found among the running services, it starts itself
					// with startService before queueing the show message.
					if (!isServiceRunning()) {
						Intent startService = new Intent(context,ToolTipService.class);
						ToolTipService.this.startService(startService);
					}
					String schoolname = intent.getStringExtra("schoolname");
					String schoolId = intent.getStringExtra("schoolId");
					String isclass = intent.getStringExtra("isclass");
					Message msg = new Message();
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putString("ActivityName", activityName);
					bundle.putString("schoolname", schoolname);
					bundle.putString("schoolId", schoolId);
					bundle.putString("isclass", isclass);
					msg.setData(bundle);
					handler.sendMessage(msg);

				} else if ("1".equals(showTag)) {
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					// Stored with putSerializable, but the value is still a String, so
					// ToolTipHandler's getString reads it back.
					bundle.putSerializable("ActivityName", activityName);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}
	}
}
