/*
 * This is the login page shown inside LoginTabActivity; it reaches that host through getParent().
 * Inputs only need to be non-blank before LoginPresenter takes over, and the presenter reads them
 * back through getUsername and getPassword. The presenter reports back through onLoginSucceeded or
 * showFormError. Any "kicked off" prompt is checked during initViews.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.GlobalParams;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Main.MainActivity;
import com.fennorix.bangyang.activity.main.Mine.PersonalInfoActivity;
import com.fennorix.bangyang.activity.main.SplashActivity.UserIdEntity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.login.LoginPresenter;
import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.bangyang.view.dialog.ConfirmDialog;

import org.apache.commons.lang3.StringUtils;

/**
 * 登陆界面
 *
 */
public class LoginActivity extends EduActivity implements RegisterFormView {
	EditText usernameEdit, passwordEdit;
	LoginPresenter presenter;
	private LinearLayout usernameLayout,passwordLayout;
	private ImageView usernameIcon, passwordIcon;
	
	/**
	 * Exactly one row is highlighted: true selects the account row, false the password row.
	 */
	void highlightAccountRow(boolean accountRow) {
		if (accountRow) {
			usernameLayout.setBackgroundResource(R.drawable.edit_login_pressed);
			passwordLayout.setBackgroundResource(R.drawable.edit_login_normal);
			usernameIcon.setBackgroundResource(R.drawable.ic_login_phone_press);
			passwordIcon.setBackgroundResource(R.drawable.ic_login_lock_normal);
		} else {
			usernameLayout.setBackgroundResource(R.drawable.edit_login_normal);
			passwordLayout.setBackgroundResource(R.drawable.edit_login_pressed);
			usernameIcon.setBackgroundResource(R.drawable.ic_login_phone_normal);
			passwordIcon.setBackgroundResource(R.drawable.ic_login_lock_press);
		}
	}

	/**
	 * 验证输入的用户名和密码是否合法
	 */
	private boolean validateInputs() {
		boolean result = false;
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (StringUtils.isBlank(username)) {
			showToast("请输入账号");
		} else if (StringUtils.isBlank(password)) {
			showToast("请输入密码");
		} else {
			result = true;
		}
		return result;
	}
	
	private void checkKickedDialog() {
		// The cast assumes this activity runs inside LoginTabActivity; started on its own,
		// getParent() would not be that type. The "show" flag comes from the host's intent.
		String isShowDialog = ((LoginTabActivity) getParent())
				.getShowDialogExtra();// 获取传递过来的标识判断是否为被踢掉 如果是被排掉则弹出提示框
		if (isShowDialog != null && isShowDialog.equals("show")) {
			// Every tracked activity except this one is finished. Size is re-read on each pass of
			// the loop.
			for (int i = 0; i < GlobalParams.getInstance().getActivities().size(); i++) {
				if (GlobalParams.getInstance().getActivities().get(i) != this) {
					((Activity) GlobalParams.getInstance().getActivities().get(i)).finish();
				}
			}
			// The stored login state is set to "0" before the prompt appears.
			PrefsUtils.putString(LoginActivity.this, "islogin", "0");// 登录状态设置为未登录
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitle("提示信息");
			confirmDialog.setMessage("发现您的帐号在其它设备上登录,您是否要重新登录?");
			confirmDialog.show();
			// The listeners are attached after show(), so they only affect button presses made
			// after this point.
			confirmDialog.setOkListener(new LoginRestoreDialogListener(this)::onCancel);
			confirmDialog.setCancelListener(new LoginClearDialogListener(this)::onConfirm);
		}
	}

	@Override
	public void loadData() {
		usernameEdit = (EditText) findViewById(R.id.et_login_username);
		passwordEdit = (EditText) findViewById(R.id.et_login_psd);
		TextView textView = (TextView) findViewById(R.id.tv_forget_psw);
		textView.setOnClickListener(this);
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textView.getPaint().setAntiAlias(true);
		findViewById(R.id.btn_login).setOnClickListener(this);
		
		usernameLayout=(LinearLayout)findViewById(R.id.lay_login_username);
		passwordLayout=(LinearLayout)findViewById(R.id.lay_login_psd);
		usernameIcon=(ImageView)findViewById(R.id.iv_login_username);
		passwordIcon=(ImageView)findViewById(R.id.iv_login_psd);
		usernameEdit.setOnFocusChangeListener(new LoginFieldFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new LoginFieldFocusInverseListener(this));
		
		//初始化 presenter
		presenter = new LoginPresenter(this, this);
	}

	@Override
	public void initViews() {
		//设置自己的 contentview
		setContentView(R.layout.activity_login);
		
		//检测互踢的登录弹窗
		checkKickedDialog();
	}
	

	@Override
	public void showFormError(String level, String argeCode) {
		// The first argument is stored as the user id and the second as the account id. Then the
		// profile screen opens with "isEdit" false and "status" true.
		Intent intent = new Intent(LoginActivity.this, PersonalInfoActivity.class);
		AppSession.setUserId(level);
		AppSession.setAccountId(argeCode);
		intent.putExtra("isEdit", false);
		intent.putExtra("status", true);
		startActivity(intent);
	}

	@Override
	public void onLoginSucceeded(String level) {
		// For an empty level nothing happens. For any non-empty level, all tracked activities are
		// finished first. Only the undergraduate value then opens MainActivity; other levels start
		// no new screen here.
		if (!StringChecker.isEmpty(level) && level != null) {
			GlobalParams.getInstance().finishAllActivities();
			if (UserIdEntity.UNDERGRADUATE_STUDENT.getValue().equals(level)) {// 本科生
				startActivity(new Intent(LoginActivity.this,
						MainActivity.class));
				Toast.makeText(getApplicationContext(), AppSession.getNickname() + "欢迎您登录成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	public String getUsername() {
		// The username is trimmed.
		return usernameEdit.getText().toString().trim();
	}

	@Override
	public String getPassword() {
		// The password is returned without trimming, although validateInputs checked its trimmed
		// form. Surrounding spaces are therefore sent as typed.
		return passwordEdit.getText().toString();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_login: // 登录按钮
			if (validateInputs()) {
				// The keyboard is hidden only when validation passes.
				KeyboardUtils.hideKeyboard(this);
				presenter.loginHashed(); //登录操作
			}
			break;
		case R.id.tv_forget_psw: //忘记密码
			Intent intent = new Intent(this, ForgetPsdActivity.class);
			// "0" makes ForgetPsdActivity open in find-password mode.
			intent.putExtra("ischange", "0");
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key-up is reported as unhandled here.
		return false;
	}


	
}
