/*
 * Lets the user reset a forgotten password or change the current one; the "ischange" extra decides
 * which. initViews sets the layout and reads that extra, and loadData then finds the views, so
 * loadData must run after it. loadData uses the extra, wires a shared focus listener to all four
 * inputs, and creates the presenter. The send-code and confirm buttons validate locally first and
 * only then call the presenter. A local broadcast with action "LGOIN_FORGETPSD_FINISH" closes the
 * screen from elsewhere.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.db.AppSession;

import org.apache.commons.lang3.StringUtils;

public class ForgetPsdActivity extends EduActivity implements ForgetPsdView {
	//标题栏
	private RelativeLayout topBar;
	private Button backButton;
	private TextView titleView;
	private TextView rightTitleView;
	
	private LinearLayout phoneLayout, passwordLayout, checkLayout;
	private EditText phoneEdit, codeEdit, passwordEdit, checkEdit;
	Button sendCodeButton, confirmButton;
	private ImageView phoneIcon, lockIcon, checkLockIcon;
	private LinearLayout[] layouts;
	private ImageView[] icons;
	private String phone;
	private ForgetPsdCountDownTimer countDownTimer;	// 定时器
	private ForgetPsdPresenter presenter;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver finishReceiver;
	private String changeType;
	
	/**
	 * Indexed in step with layouts and icons: 0 is the phone row, 1 the password row, 2 the
	 * confirm row. Both lock rows use the same drawables.
	 */
	private int[] pressedIcons = new int[] {R.drawable.ic_login_phone_press, R.drawable.ic_login_lock_press, R.drawable.ic_login_lock_press};
	private int[] normalIcons = new int[] {R.drawable.ic_login_phone_normal, R.drawable.ic_login_lock_normal, R.drawable.ic_login_lock_normal};
	
	private Handler handler = new Handler();
	
	/**
	 * 根据获得焦点的位置更新图标和布局，-1 表示没有焦点
	 */
	public void updateStepState(int position) {
		// 输入框没有焦点时
		if (position == -1) {
			// With no focus, every row goes back to normal and only the code field keeps the
			// pressed frame.
			for (int i = 0; i < layouts.length; i++) {
				icons[i].setBackgroundResource((normalIcons[i]));
				layouts[i].setBackgroundColor(getResources().getColor(R.color.white));
			}
			codeEdit.setBackgroundResource(R.drawable.edit_login_pressed);
		} else {	// 有焦点时改变样式
			// A position with no row, such as 3, matches nothing here, so all three rows stay
			// normal. Position 1 highlights only the password row and sets the code field to
			// white.
			for (int i = 0; i < layouts.length; i++) {
				if (i == position) {
					(icons[i]).setBackgroundResource(pressedIcons[i]);
					layouts[i].setBackgroundResource(R.drawable.edit_login_pressed);
				} else {
					icons[i].setBackgroundResource(normalIcons[i]);
					layouts[i].setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
			codeEdit.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	
	@Override
	public void loadData() {
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setText("");
		backButton.setBackgroundResource(R.drawable.topbar_backbutton);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightTitleView = (TextView) findViewById(R.id.tv_title_right_small);
		rightTitleView.setText("注册");
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setTextColor(getResources().getColor(R.color.rubai));
		rightTitleView.setOnClickListener(this);
		
		phoneLayout = (LinearLayout)findViewById(R.id.lay_phone_num);
		passwordLayout=(LinearLayout)findViewById(R.id.lay_psd);
		checkLayout = (LinearLayout) findViewById(R.id.lay_psw_check);
		phoneEdit=(EditText)findViewById(R.id.et_phone_num);
		codeEdit=(EditText)findViewById(R.id.et_code);
		passwordEdit=(EditText)findViewById(R.id.et_psd);
		checkEdit = (EditText) findViewById(R.id.et_psd_check);
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		sendCodeButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		phoneIcon=(ImageView)findViewById(R.id.iv_psd_phone);
		lockIcon=(ImageView)findViewById(R.id.iv_psd_lock);
		checkLockIcon = (ImageView) findViewById(R.id.iv_psd_check_lock);
		
		// Only the exact value "1" selects change mode, where the phone is filled from the session
		// and locked. Login sends "0", and a missing extra (null) also falls through to
		// find-password mode.
		if ("1".equals(changeType)) {	// 未从登录界面跳转过来，即点击修改密码按钮过来的
			titleView.setText("修改密码");
			phoneEdit.setEnabled(false);
			phoneEdit.setText(AppSession.getAccount());
		} else {
			titleView.setText("找回密码");
			phoneEdit.setEnabled(true);
		}
		
		ForgetPsdFocusListener focusListener = new ForgetPsdFocusListener(this);
		phoneEdit.setOnFocusChangeListener(focusListener);
		codeEdit.setOnFocusChangeListener(focusListener);
		passwordEdit.setOnFocusChangeListener(focusListener);
		checkEdit.setOnFocusChangeListener(focusListener);
		
		// These arrays are built only here, so updateStepState depends on loadData having run
		// first.
		layouts = new LinearLayout[] {phoneLayout, passwordLayout, checkLayout};
		icons = new ImageView[] {phoneIcon, lockIcon, checkLockIcon};
		
		//presenter
		presenter = new ForgetPsdPresenter(this, this);
		
		broadcastManager = LocalBroadcastManager.getInstance(this);
		// The receiver is kept in a field so onDestroy can unregister the same instance.
		broadcastManager.registerReceiver(finishReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		}, new IntentFilter("LGOIN_FORGETPSD_FINISH"));
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_authcode);
		changeType = getIntent().getStringExtra("ischange");
	}
	
	@Override
	protected void onDestroy() {
		// This null check covers a destroy that happens before loadData registered the receiver.
		if (finishReceiver != null) {
			broadcastManager.unregisterReceiver(finishReceiver);
		}
		super.onDestroy();
	}
	
	/**
	 * 验证输入内容是否符合规则
	 */
	public boolean validateInputs() {
		boolean result = false;
		String phoneNum=phoneEdit.getText().toString().trim();
		String authCode=codeEdit.getText().toString().trim();
		String password=passwordEdit.getText().toString().trim();
		String passwordCheck = checkEdit.getText().toString().trim();
		// The checks run in order and only the first failure is shown. All values are trimmed, so
		// "abc " and "abc" count as matching.
		if (StringUtils.isBlank(phoneNum)) {
			showToast("对不起，手机号码不能为空");
		} else if (StringUtils.isBlank(authCode)) {
			showToast("对不起，验证码不能为空");
		} else if (StringUtils.isBlank(password)) {
			showToast("对不起，登录密码不能为空");
		} else if (StringUtils.isBlank(passwordCheck)) {
			showToast("对不起，确认登录密码不能为空");
		} else if (!password.equals(passwordCheck)) {
			showToast("对不起，两次密码输入不一致，请重新输入");
			// On a mismatch both password fields are cleared, but the phone and code are kept.
			passwordEdit.setText("");
			checkEdit.setText("");
		} else {
			result = true;
		}
		return result;
	}
	
	public Boolean validatePhone() {
		Boolean result = false;
		// The trimmed number is stored in the field so the send-code branch can pass it on to the
		// presenter.
		phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isBlank(phone)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			result = false;
		} else {
			String s = "" + phone.charAt(0);
			// An entry must be exactly 11 characters and start with "1". A 10-character entry, or
			// one starting with "2", shows the format toast.
			if (phone.length() == 11 && s.equals("1")) {
				result = true;
			} else {
				Toast.makeText(this, "请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
				result = false;
			}
		}
		return result;
	}


	@Override
	public void onResetSucceeded() {
		// Only the wording differs between modes; the screen finishes in both cases.
		if ("1".equals(changeType)) {
			Toast.makeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "修改密码成功，请使用新密码登录", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
	
	/**
	 * 开始计时
	 */
	public void startCountDown() {
		// The timer runs for 60,000 ms and ticks every 1,000 ms, so it counts down 60 seconds.
		countDownTimer = new ForgetPsdCountDownTimer(this, 60 * 1000, 1000);
		countDownTimer.start();
	}


	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_back: 	// 返回
			finish();
			break;
		case R.id.tv_title_right_small: 	// 切换注册界面
			// The switch to registration is posted 500 ms later on the activity's handler, so it
			// runs after finish() has been requested.
			handler.postDelayed(new ToRegisterRunnable(this), 500);
			finish();
			break;
		case R.id.btn_send_code: 	// 验证码
			KeyboardUtils.hideKeyboard(this);
			if (validatePhone()) {
				countDownTimer = new ForgetPsdCountDownTimer(this, 60 * 1000, 1000);
				presenter.requestCheckCode(phone);
			}
			break;
		case R.id.btn_confirm: 		//确定，更改密码
			KeyboardUtils.hideKeyboard(this);
			// The presenter gets freshly trimmed values, matching the ones validateInputs checked.
			if (validateInputs())
				presenter.resetPassword(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
			break;
		}
	}
	
}
