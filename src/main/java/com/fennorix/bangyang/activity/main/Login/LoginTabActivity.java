/*
 * Hosts the login and registration screens as child activities, with ids "A" and "B", in one
 * ActivityGroup. Each child's decor view becomes a ViewPager page, and the same intents back the
 * TabHost tabs. Page-change and tab-change listeners are attached to both widgets. Broadcasts can
 * switch to either tab, and lifecycle calls are passed on to the child manager. The back key
 * either leaves at once or, in the default case, needs a second press within 2 seconds.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.TabPagerAdapter;
import com.fennorix.bangyang.ui.RotateIndicator;

import java.util.ArrayList;
import java.util.List;

public class LoginTabActivity extends ActivityGroup implements View.OnClickListener {
	List<View> tabViews;

	Context context = null;
	LocalActivityManager localActivityManager = null;
	TabHost tabHost = null;
	ViewPager viewPager = null;
	int currentTab = 0;
	private ImageView indicatorView;
	private long lastBackTime;
	private ImageLoader imageLoader;

	/**
	 * Starts or reuses the child under this id and returns its window's decor view for use as a
	 * page.
	 */
	private View startTabActivity(String id, Intent intent) {
		return localActivityManager.startActivity(id, intent).getDecorView();
	}
	
	/**
	 * LoginActivity reads this to decide whether to show the "logged in elsewhere" prompt.
	 */
	public String getShowDialogExtra() {
		return getIntent().getStringExtra("isshowdialog");
	}
	
	/**
	 * Tab 0 shows the left indicator; any other id shows the right one.
	 */
	public void updateTabIndicator(int tabId) {
		if (tabId == 0) {
			indicatorView.setBackgroundResource(R.drawable.login_type_left);
		} else {
			indicatorView.setBackgroundResource(R.drawable.login_type_right);
		}
	}

	private BroadcastReceiver tabReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// currentTab is updated together with the TabHost so the field keeps tracking the
			// visible tab.
			if ("to_register".equals(intent.getAction())) {
				currentTab = 1;
				tabHost.setCurrentTab(currentTab);
			} else if ("com.fennorix.bangyang.action_JUMP_LOGIN_TAB".equals(intent.getAction())){
				currentTab = 0;
				tabHost.setCurrentTab(currentTab);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_logintab);
		
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("to_register");
		iFilter.addAction("com.fennorix.bangyang.action_JUMP_LOGIN_TAB");
		// The receiver is registered through DeviceUtil and removed in onDestroy.
		DeviceUtil.registerNotExported(this, tabReceiver, iFilter);
		
		ImageView bigCircleImageView = (ImageView) findViewById(R.id.iv_big_circle);
		ImageView smallCircleImageView = (ImageView) findViewById(R.id.iv_small_circle);
		RotateIndicator rotate = new RotateIndicator();
		rotate.startRotation(bigCircleImageView, 0);
		rotate.startRotation(smallCircleImageView, 1);
		
		indicatorView = (ImageView)findViewById(R.id.iv_hint_line);

		this.context = this;
		this.viewPager = (ViewPager) findViewById(R.id.viewpager);
		this.tabViews = new ArrayList<View>();
		// The child manager is created with true for single mode. dispatchCreate must run before
		// any child is started.
		this.localActivityManager = new LocalActivityManager(this, true);
		this.localActivityManager.dispatchCreate(savedInstanceState);
		
		// Children are added in this order so that page index 0 is login and 1 is registration,
		// matching tab indexes and currentTab.
		Intent loginIntent = new Intent(context, LoginActivity.class);
		this.tabViews.add(startTabActivity("A", loginIntent));
		Intent registerIntent = new Intent(context, RegisterActivity.class);
		this.tabViews.add(startTabActivity("B", registerIntent));

		tabHost = (TabHost) findViewById(R.id.tabhost_forum);
		tabHost.setup();
		// The second setup call gives the TabHost the child manager, which it needs because the
		// tab content is given as intents.
		tabHost.setup(this.localActivityManager);
		
		RelativeLayout loginLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget_login, null);
		loginLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout registerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget_regist, null);
		registerLayout.setBackgroundColor(Color.WHITE);
		
		// The indicator starts on the left to match currentTab 0.
		updateTabIndicator(0);
		tabHost.addTab(tabHost.newTabSpec("A").setIndicator(loginLayout).setContent(loginIntent));
		tabHost.addTab(tabHost.newTabSpec("B").setIndicator(registerLayout).setContent(registerIntent));

		viewPager.setAdapter(new TabPagerAdapter(this.tabViews));
		tabHost.setCurrentTab(currentTab);
		// A limit of 2 keeps both child pages attached while swiping.
		this.viewPager.setOffscreenPageLimit(2);
		this.viewPager.setOnPageChangeListener(new LoginTabPageChangeListener(this));
		tabHost.setOnTabChangedListener(new LoginTabChangeListener(this));

		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onClick(View view) {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause, resume and destroy are passed on so the embedded activities follow the host's
		// lifecycle.
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(tabReceiver);
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both image caches are cleared on every back press, before any exit decision.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
			boolean isresume = getIntent().getBooleanExtra("isintent", false);
			boolean isresumeCropActivity = getIntent().getBooleanExtra(
					"isintent1", false);
			// "isintent" sends a "change" broadcast with id "0" and tab "tab_2" before finishing;
			// "isintent1" just finishes.
			if (isresume) {
				Intent it = new Intent();
				it.setAction("change");
				it.putExtra("id", "0");
				it.putExtra("tab", "tab_2");
				sendBroadcast(it);
				finish();
			} else if (isresumeCropActivity) {

				finish();

			} else {

				long currentBackTime = System.currentTimeMillis();
				// lastBackTime starts at 0, so the first press always shows the toast. Example: a
				// press at 5000 ms toasts, and a press at 6500 ms (gap 1500) finishes. A press at
				// 8000 ms instead (gap 3000) toasts again and resets the time.
				if (currentBackTime - this.lastBackTime > 2000) {
					lastBackTime = currentBackTime;
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				} else {
					finish();
				}
			}
		}
		// Every key-up is reported as consumed, including keys other than back.
		return true;
	}
	
}
