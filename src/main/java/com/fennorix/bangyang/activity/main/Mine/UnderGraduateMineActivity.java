/*
 * Shows the user's own page: nickname, school and major, accompany tags, three counters, accompany
 * price and money totals, plus links to orders, passwords, settings and other screens. loadData
 * binds the views, registers a receiver for tag, profile and avatar broadcasts, and asks
 * ProfileInfoPresenter for the profile, which comes back through showData. A price edited in
 * SetAccompanyPriceActivity comes back through onActivityResult. Logout wipes the session, stored
 * preferences and caches, then opens the login screen. The back key sends the app to the home
 * screen instead of closing this page.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.GlobalParams;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Login.ForgetPsdActivity;
import com.fennorix.bangyang.activity.main.Login.LoginTabActivity;
import com.fennorix.bangyang.activity.main.Main.MainActivity;
import com.fennorix.bangyang.activity.main.MyOrder.MyOrderActivity;
import com.fennorix.bangyang.bean.StudentBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.DataCleaner;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.featmessage.service.FeatController;

import org.apache.commons.lang3.StringUtils;

public class UnderGraduateMineActivity extends EduActivity implements DataView<StudentBean>{

	TextView usernameView;
	UserHeadImage headImage;
	TextView schoolMajorView;
	UserHeadImage titleAvatar;
	private LinearLayout contentLayout;
	private TextView firstCountView;
	private TextView secondCountView;
	private TextView thirdCountView;
	private TextView priceView;
	private TextView withdrawableView;
	private TextView totalMoneyView;

	/**
	 * The raw price text last received, either from the server in showData or from the price
	 * screen in onActivityResult.
	 */
	private String accompanyPriceText;
	/**
	 * The price in yuan. showData divides the server value by 100, while onActivityResult takes
	 * the returned text as yuan already.
	 */
	private double accompanyPrice;
	ImageLoader2 headImageLoader;
	/**
	 * Decides in onClickEvent whether the current price or an empty string is passed to the price
	 * screen.
	 */
	private boolean hasAccompanyPrice = false;

	/**
	 * Set by the first showData call. Until then, onResume requests the profile again.
	 */
	private boolean dataLoaded;

	/**
	 * Registered in loadData and unregistered in onDestroy. The intent action selects which views
	 * are refreshed from the broadcast's extras.
	 */
	private BroadcastReceiver accompanyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.fennorix.bangyang.action_ACCOMPANY_TAG")) {
				String accompanyTag = intent.getStringExtra("accompany_tag");
				renderTags(accompanyTag);
			} else if (intent.getAction().equals("com.fennorix.bangyang.action_AUTHENTICATION_SAVE_SUCCESS")) {

				String nickName = intent.getStringExtra("nickName");
				usernameView.setText(nickName);
				String school = intent.getStringExtra("school");
				String major = intent.getStringExtra("major");
				// A blank major leaves just the school followed by five spaces.
				schoolMajorView.setText(school + "     "
						+ (StringUtils.isBlank(major) ? "" : major));
			} else if (intent.getAction().equals("com.fennorix.bangyang.action_MY_INTRODUCTION")) {

			} else if (intent.getAction().equals("com.fennorix.bangyang.action_USERHEAD_IMAGE_CHANGE")) {
				// Both the page avatar and the title-bar avatar are reloaded for the new resource
				// id.
				String ppResId = intent.getStringExtra("ppResId");
				headImageLoader.display(headImage, ppResId);
				headImageLoader.display(titleAvatar, ppResId);
			}
		}
	};

	/**
	 * 将逗号分隔的陪读标签显示为标签视图
	 */
	final void renderTags(String accompanyTag) {
		float spacing= getResources().getDimension(R.dimen.DIMEN_10PX);
		// The row is cleared before it is rebuilt, so repeated calls never duplicate tags, and a
		// blank string leaves it empty. For example, "a,b" yields two tag views, each followed by
		// the 10px dimension as a right margin.
		contentLayout.removeAllViews();
		if (StringUtils.isNotBlank(accompanyTag)) {
			final String[] tagArray = accompanyTag.split(",");
				for (String tag: tagArray) {
					TextView tagView = new TextView(this);
					tagView.setTextAppearance(this, R.style.course_tag);
					tagView.setText(tag);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					tagView.setBackgroundColor(Color.parseColor("#fffcc956"));
					tagView.setTextColor(Color.WHITE);
					tagView.setPadding(10, 5, 10, 5);
					lp.rightMargin = (int) spacing;
					contentLayout.addView(tagView, lp);
				}
		}
	}

	/**
	 * 初始化顶部TitleBar
	 */
	private void initTitleBar() {
		((MainActivity) getParent()).hideTopBar();
		((TextView) findViewById(R.id.tv_avatar_title)).setText("我的");
		// The title avatar is filled later by showData and by the avatar-change broadcast.
		titleAvatar = (UserHeadImage)findViewById(R.id.ui_avatar_title);
		findViewById(R.id.btn_setting).setOnClickListener(this);
	}

	/**
	 * Takes the user offline and broadcasts the logout. It then resets session values and the
	 * stored login preferences and clears cached data, app data and images. Finally it opens the
	 * login tab screen and finishes this page.
	 */
	private void logout() {
		FeatController.getInstance().offline();
		sendLogoutBroadcast();
		AppSession.setToken("");
		AppSession.setUserId("");
		AppSession.setUserIdentity("-1");
		AppSession.clear(getApplicationContext());
		PrefsUtils.put(getApplicationContext(), "account", "");
		PrefsUtils.put(getApplicationContext(), "password", "");
		PrefsUtils.put(getApplicationContext(), "islogin", "0");
		PrefsUtils.put(getApplicationContext(), "token", "");
		PrefsUtils.put(getApplicationContext(), "userId", "");
		PrefsUtils.put(getApplicationContext(), "userIdentity", "-1");
		FeatController.getInstance().offline();
		DataCleaner.clearCache(getApplicationContext());
		DataCleaner.clearAppData(getApplicationContext());
		ImageLoader2.clearCache();
		Intent explicitIntent = new Intent(this, LoginTabActivity.class);
		startActivity(explicitIntent);
		finish();
	}

	private void sendLogoutBroadcast() {
		Intent intent = new Intent();
		// The broadcast goes out before the session is cleared, so listeners for this action hear
		// of the logout first.
		intent.setAction("com.edu.action.broadcast.logout");
		getApplicationContext().sendBroadcast(intent);
	}
  @Override
  public void showData(StudentBean info) {
	  // Blank text fields fall back to empty text or "0". The flag stops onResume from requesting
	  // the profile again.
	  dataLoaded = true;
	  String usernameText = info.getNickName();
	  if(StringUtils.isNotBlank(usernameText)) {
		  usernameView.setText(usernameText);
	  }else {
		  usernameView.setText("");
	  }
	  String school = info.getSchool();
	  String major = info.getMajor();
	  if(StringUtils.isNotBlank(school)) {
		  schoolMajorView.setText(school+"     "+(StringUtils.isBlank(major)?"":major));
	  }else {
		  schoolMajorView.setText("");
	  }
	  String feature = info.getAccompanyFeature();
	  renderTags(feature);
	  String fans = info.getAttentionNum();
	  if(StringUtils.isNotBlank(fans)) {
		  firstCountView.setText(fans);
	  }else {
		  firstCountView.setText("0");
	  }
	  String collects = info.getBrowseNum();
	  if(StringUtils.isNotBlank(collects)) {
		  secondCountView.setText(collects);
	  }else {
		  secondCountView.setText("0");
	  }
	  String orders = info.getAccompanyNum();
	  if(StringUtils.isNotBlank(orders)) {
		  thirdCountView.setText(orders);
	  }else {
		  thirdCountView.setText("0");
	  }
	  accompanyPriceText = info.getAccompanyPrice();
	  if(StringUtils.isNotBlank(accompanyPriceText)) {
          hasAccompanyPrice = true;
		  // The server gives the price in cents, so "12000" becomes 120.0 and shows as 120元/月.
		  // This parse is outside any try block, so a non-integer value throws here.
		  accompanyPrice = Integer.parseInt(accompanyPriceText)/100.0;
		  priceView.setText("陪读价格："+String.format("%.0f", accompanyPrice)+"元/月");
	  }else {
		  hasAccompanyPrice = false;
		  priceView.setText("设置价格，开始陪读生涯");
	  }
	  // Stays 0 when the withdrawable amount is blank or cannot be parsed, and that 0 also feeds
	  // the total below.
	  double canWithdrawFee = 0;
	  String totalMoneyStr = info.getWithdrawalsMoney();
	  if(StringUtils.isNotBlank(totalMoneyStr)) {
		  try {
			// Converts cents to yuan, so "12345" shows as 123.45元. If parsing fails, the label
			// keeps its previous text.
			canWithdrawFee = Long.parseLong(totalMoneyStr)/100.0;
			withdrawableView.setText(String.format("%.2f", canWithdrawFee)+"元");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	  }else {
		  withdrawableView.setText("0元");
	  }
	  String fullMoneyStr = info.getFreezeMoney();
	  if(StringUtils.isNotBlank(fullMoneyStr)) {
		  try {
			  // The total is frozen plus withdrawable money. A frozen "5000" and a withdrawable
			  // "12345" give 50.00 + 123.45 = 173.45元.
			  double totalMoney = Long.parseLong(fullMoneyStr)/100.0+canWithdrawFee;
			  totalMoneyView.setText(String.format("%.2f", totalMoney)+"元");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	  }else {
		  // With no frozen amount, the total equals the withdrawable amount.
		  totalMoneyView.setText(String.format("%.2f", canWithdrawFee)+"元");
	  }
	  String ppResId = info.getPpResId();
	  headImageLoader.display(headImage, ppResId);
	  headImageLoader.display(titleAvatar, ppResId);
  }

	@Override
	public void setLoading(boolean b) {

	}

	@Override
  public void loadData() {
	  initTitleBar();
	  usernameView = (TextView) findViewById(R.id.tv_username);
	  // The session nickname fills the name until the profile arrives.
	  usernameView.setText(AppSession.getNickname());
	  headImage = (UserHeadImage) findViewById(R.id.iv_user_headimage);
	  schoolMajorView = (TextView) findViewById(R.id.tv_school_and_major);
	  contentLayout = (LinearLayout) findViewById(R.id.ll_content);
	  firstCountView = (TextView) findViewById(R.id.tv_first_count);
	  secondCountView = (TextView) findViewById(R.id.tv_second_count);
	  thirdCountView = (TextView) findViewById(R.id.tv_third_count);
	  priceView = (TextView) findViewById(R.id.tv_price);
	  withdrawableView = (TextView) findViewById(R.id.tv_can_withdraw_money);
	  totalMoneyView = (TextView) findViewById(R.id.tv_total_money);
	  TextView appVersionView = (TextView) findViewById(R.id.tv_app_version);
	  findViewById(R.id.rl_set_accompany_price).setOnClickListener(this);
	  findViewById(R.id.rl_my_order).setOnClickListener(this);
	  findViewById(R.id.ll_to_pay).setOnClickListener(this);
	  findViewById(R.id.ll_to_accompany).setOnClickListener(this);
	  findViewById(R.id.rl_my_wallet).setOnClickListener(this);
	  findViewById(R.id.rl_change_pay_passwd).setOnClickListener(this);
	  findViewById(R.id.rl_changepassword).setOnClickListener(this);
	  findViewById(R.id.rl_about_us).setOnClickListener(this);
	  findViewById(R.id.rl_feedback).setOnClickListener(this);
	  findViewById(R.id.btnexit).setOnClickListener(this);
	  IntentFilter intentFilter = new IntentFilter();
	  intentFilter.addAction("com.fennorix.bangyang.action_ACCOMPANY_TAG");
	  intentFilter.addAction("com.fennorix.bangyang.action_AUTHENTICATION_SAVE_SUCCESS");
	  intentFilter.addAction("com.fennorix.bangyang.action_MY_INTRODUCTION");
	  intentFilter.addAction("com.fennorix.bangyang.action_USERHEAD_IMAGE_CHANGE");
	  DeviceUtil.registerNotExported(this, accompanyReceiver, intentFilter);
	  // Created before loadProfile because showData uses it to draw both avatars.
	  headImageLoader = new ImageLoader2(getApplicationContext());
	  presenter = new ProfileInfoPresenter(this, this);
	  presenter.loadProfile();
  }

	@Override
	public void initViews() {
		setContentView(R.layout.activity_undergraduate_mine);
		GlobalParams.getInstance().addActivity(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 matches the price screen started in onClickEvent. Result code 11 with a
		// price extra carries the newly saved price.
		if(requestCode == 10&&resultCode == 11) {
			if(data != null) {
				String price = data.getStringExtra("price");
				accompanyPriceText = price;
				try {
					// The returned price is already in yuan, so it is not divided by 100. A bad
					// number keeps the old value, while the flag is still set and the raw text is
					// shown.
					accompanyPrice = Double.parseDouble(price);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				hasAccompanyPrice = true;
				priceView.setText("陪读价格："+price+"元/月");
			}
		}
	}

	private ProfileInfoPresenter presenter;
	@Override
    public void onClickEvent(View v) {
		switch(v.getId()) {
		case R.id.btnexit:
			logout();
			break;
		case R.id.rl_about_us:
			startActivity(new Intent(UnderGraduateMineActivity.this,AboutUsActivity.class));
			break;
		case R.id.rl_feedback:
			startActivity(new Intent(UnderGraduateMineActivity.this,FeedbackActivity.class));
			break;
		case R.id.rl_changepassword:
			Intent intent = new Intent(UnderGraduateMineActivity.this, ForgetPsdActivity.class);  
			intent.putExtra("ischange", "1"); 
			startActivity(intent);
			break;
		case R.id.rl_set_accompany_price:
			Intent setPrice = new Intent(this, SetAccompanyPriceActivity.class);
			if(hasAccompanyPrice) {
				// The current price is passed as whole yuan, for example 120.0 as "120".
				setPrice.putExtra("price", String.format("%.0f", accompanyPrice));
			}else {
				setPrice.putExtra("price", "");
			}
			startActivityForResult(setPrice, 10);
			break;
		case R.id.rl_my_order:
			startActivity(new Intent(UnderGraduateMineActivity.this, MyOrderActivity.class));
			break;
		case R.id.ll_to_pay:
			Intent payOrder = new Intent(UnderGraduateMineActivity.this, MyOrderActivity.class);
			payOrder.putExtra("position", 1);
			startActivity(payOrder);
			break;
		case R.id.ll_to_accompany:
			Intent accompanyOrder = new Intent(UnderGraduateMineActivity.this, MyOrderActivity.class);
			accompanyOrder.putExtra("position", 2);
			startActivity(accompanyOrder);
			break;
		case R.id.rl_change_pay_passwd:
			startActivity(new Intent(UnderGraduateMineActivity.this, SetPaymentPwdActivity.class));
			break;
		case R.id.btn_setting:
			startActivity(new Intent(UnderGraduateMineActivity.this, PersonalInfoActivity.class));
			break;
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the receiver registration in loadData.
		unregisterReceiver(accompanyReceiver);
	}



	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's own key-up handling, where the
        // back key normally ends the page. Back therefore does only what onKeyDown does.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen in a new task and leaves this page in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The presenter is assigned in loadData, which has to run before this. Once showData has
		// run, the profile is not requested again.
		if(!dataLoaded) {
			presenter.loadProfile();
		}
	}

}
