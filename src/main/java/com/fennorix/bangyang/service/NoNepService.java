/*
 * Service that adds a full-width "no network" banner as an overlay window near the top of the
 * screen and removes it again. onCreate registers a receiver for "isShowNoNep" through DeviceUtil;
 * each broadcast becomes message 0 or 1 to NoNepHandler, which calls hideView or showView. The
 * view field is non-null only while the banner is attached, so repeated show or hide requests do
 * nothing. onDestroy unregisters the receiver and removes the banner.
 */
package com.fennorix.bangyang.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.R;

public class NoNepService extends Service {

	private WindowManager windowManager;
	private View view;
	private WindowManager.LayoutParams layoutParams;
	private int screenWidth;
	private int screenHeight;
	private MyNewBroadcastReciver receiver = null;
	/**
	 * Guards onDestroy so unregisterReceiver runs only after registerNetworkReceiver has run, and
	 * only once.
	 */
	private boolean registered = false;
	/**
	 * 添加需要悬浮气球的项到集合中
	 */
	private String[] activities = { "com.fennorix.nep.activity.main.Forum.ForumTabActivitiy"};

	Handler handler = new NoNepHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new MyNewBroadcastReciver(this);
		registerNetworkReceiver();
	}

	private void setupClickListener() {
		// 气球点击事件
		view.setOnClickListener(new NoNepClickListener(this));
	}

	public void showView() {
		// 气球已显示时不再添加
		if (view != null) {
			return;
		}
		// Called for its side effect of filling the windowManager field on first use.
		getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// 气球窗体
		view = View.inflate(getApplicationContext(), R.layout.nonet_tip, null);
		setupClickListener();
		layoutParams = new WindowManager.LayoutParams();

		// Placed from the top-left corner, 90 px down, stretching across the full screen width.
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = 0;
		layoutParams.y = 90;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Not focusable, so the banner takes no key input and the app below keeps focus; the
		// screen stays on while it is attached.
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
			windowManager.removeView(view);
			// 已移除的视图不能再次移除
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

//监听网络变化
	public class MyNewBroadcastReciver extends BroadcastReceiver {

		public MyNewBroadcastReciver(Context context){

		}
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			String showtag = intent.getStringExtra("isshow");
			if (action.equals("isShowNoNep")) {
				// Any value other than "0", including a missing extra, counts as "show".
				if ("0".equals(showtag)) {
					Message id = new Message();
					id.what = 0;
					handler.sendMessage(id);
				} else {
					Message id = new Message();
					id.what = 1;
					handler.sendMessage(id);
				}
			}
		}
	}
	// 广播
	public void registerNetworkReceiver() {// 注册无网络提示接收者
		IntentFilter filter = new IntentFilter();
		filter.addAction("isShowNoNep");
		DeviceUtil.registerNotExported(this, receiver, filter);
		registered = true;
	}
}
