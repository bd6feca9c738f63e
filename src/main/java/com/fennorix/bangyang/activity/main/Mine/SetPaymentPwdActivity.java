/*
 * Collects an SMS code, a payment password and its confirmation, and submits them with the session
 * account. Focus changes restyle the rows: the two password rows use indexes 0 and 1 in
 * lineLayouts and lockIcons, and the code field uses -1. The send-code button creates a 60-second
 * countdown and calls presenter.loadAccount, and onSubmitted later starts that countdown. The
 * confirm button is disabled and a task is posted for one second later, then the input is
 * validated and sent to presenter.setPaymentPassword. onError closes the screen.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.db.AppSession;

import org.apache.commons.lang3.StringUtils;

/**
 * 支付密码设置页面
 */
public class SetPaymentPwdActivity extends EduActivity implements
		View.OnFocusChangeListener, SubmitStatusView {

	private EditText[] editTexts;
	private EditText pwdEdit;
	private EditText pwdCheckEdit;
	private EditText codeEdit;
	private PaymentPwdPresenter presenter;
	private String code;
	private String password;
	private String passwordCheck;

	private LinearLayout[] lineLayouts;
	private ImageView[] lockIcons;
	/**
	 * Three row ids, but updateFocus loops over lockIconIds.length, so only the first two rows are
	 * restyled.
	 */
	private int[] layoutIds = { R.id.lay_psd, R.id.lay_psw_check,
			R.id.lay_psd_psd };
	/**
	 * The pressed and normal icon arrays are indexed like lockIconIds.
	 */
	private int[] pressedIconIds = { R.drawable.ic_login_lock_press,
			R.drawable.ic_login_lock_press };
	private int[] normalIconIds = { R.drawable.ic_login_lock_normal,
			R.drawable.ic_login_lock_normal };
	private int[] lockIconIds = { R.id.iv_psd_lock, R.id.iv_psd_check_lock };
	private LinearLayout rootLayout;
	Button confirmButton;
	Button sendCodeButton;
	/**
	 * Created on a send-code click and started in onSubmitted, so onSubmitted depends on a
	 * send-code click having come first.
	 */
	private SmsCountDownTimer mCountDownTimer;

	/**
	 * For index 0 or 1 this highlights that row and its lock and whitens the other row and the
	 * code field; -1 resets both rows and highlights the code field. For example, updateFocus(1)
	 * leaves row 0 white and row 1 pressed.
	 */
	private void updateFocus(int index) {
		if (index != -1) {
			for (int i = 0; i < lockIconIds.length; i++) {
				if (i == index) {
					lineLayouts[i]
							.setBackgroundResource(R.drawable.edit_login_pressed);
					lockIcons[i].setImageResource(pressedIconIds[i]);
				} else {
					lineLayouts[i].setBackgroundColor(Color.WHITE);
					lockIcons[i].setImageResource(normalIconIds[i]);
				}
			}
			codeEdit.setBackgroundColor(Color.WHITE);
		} else {
			for (int i = 0; i < lockIconIds.length; i++) {
				lineLayouts[i].setBackgroundColor(Color.WHITE);
				lockIcons[i].setImageResource(normalIconIds[i]);
			}
			codeEdit.setBackgroundResource(R.drawable.edit_login_pressed);
		}
	}

	@Override
	public void loadData() {
		initForm();
		presenter = new PaymentPwdPresenter(this, this);
	}

	private void initForm() {
		((TextView) findViewById(R.id.tv_title)).setText("设置支付密码");
		codeEdit = (EditText) findViewById(R.id.et_code);
		pwdEdit = (EditText) findViewById(R.id.et_psd);
		pwdCheckEdit = (EditText) findViewById(R.id.et_psd_check);
		editTexts = new EditText[] { codeEdit, pwdEdit, pwdCheckEdit };
		// All three fields share this activity as their focus listener and are told apart by id in
		// onFocusChange.
		for (EditText editText : editTexts) {
			editText.setOnFocusChangeListener(this);
		}

		lineLayouts = new LinearLayout[layoutIds.length];
		for (int i = 0; i < layoutIds.length; i++) {
			lineLayouts[i] = (LinearLayout) findViewById(layoutIds[i]);
		}
		lockIcons = new ImageView[lockIconIds.length];
		for (int i = 0; i < lockIconIds.length; i++) {
			lockIcons[i] = (ImageView) findViewById(lockIconIds[i]);
		}

		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		rootLayout = (LinearLayout) findViewById(R.id.lay_root);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_set_payment_password);
	}

	/**
	 * Adds a new KeyboardScrollListener to the root's tree observer with the focused row as its
	 * target, each time a password field gains focus.
	 */
	private void bindFocusLayout(View rootView, View targetLayout) {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardScrollListener(this, rootView, targetLayout));
	}

	/**
	 * Checks run in order and stop at the first failure with a toast, and the trimmed values are
	 * kept in fields for the submit. Trimming means "  123456 " passes the length check, while
	 * "12345" fails it.
	 */
	private boolean validateInput() {
		code = codeEdit.getText().toString().trim();
		if (StringUtils.isBlank(code)) {
			Toast.makeText(this, "验证码不能为空 ~", Toast.LENGTH_SHORT).show();
			return false;
		}
		password = pwdEdit.getText().toString().trim();
		if (StringUtils.isBlank(password)) {
			Toast.makeText(this, "支付密码不能为空 ~", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (password.length() < 6) {
			Toast.makeText(this, "为了你的账号安全，密码不得小于6位 ~",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		passwordCheck = pwdCheckEdit.getText().toString().trim();
		if (StringUtils.isBlank(passwordCheck)) {
			Toast.makeText(this, "请再次输入支付密码 ~", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!password.equals(passwordCheck)) {
			Toast.makeText(this, "两次输入的支付密码不一致 ~", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The button is disabled before validation, so it happens even when input is rejected;
			// EnablePwdButtonTask is posted to run after 1000 ms.
			confirmButton.setEnabled(false);
			confirmButton.postDelayed(new EnablePwdButtonTask(this), 1000);
			if (validateInput()) {
				presenter.setPaymentPassword(AppSession.getAccount(), password,
						code);
			}
			break;
		case R.id.btn_send_code:
			// A 60000 ms countdown ticking every 1000 ms is only created here; onSubmitted starts
			// it.
			mCountDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000);
			presenter.loadAccount();
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_code:
			updateFocus(-1);
			break;
		case R.id.et_psd:
			bindFocusLayout(rootLayout, lineLayouts[0]);
			updateFocus(0);
			break;
		case R.id.et_psd_check:
			bindFocusLayout(rootLayout, lineLayouts[1]);
			updateFocus(1);
			break;
		}
	}

	@Override
	public void onSubmitted() {
		mCountDownTimer.start();
	}

	@Override
	public void onError() {
		this.finish();
	}

}
