/*
 * Runs the phone-number registration screen. loadData binds the views and creates the
 * RegisterPresenter. Tapping send-code validates only the phone and opens a CodeDialog, and
 * showMessage passes the cached username and a type string to presenter.verifyCode. The register
 * button validates every field and calls presenter.register. The RegisterStatusView callbacks
 * start or cancel a 60-second VerifyCodeCountDownTimer on the send-code label, or store session
 * ids and open PersonalInfoActivity. username, psd and code are fields that the validators fill
 * and later calls read.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Mine.PersonalInfoActivity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.login.RegisterPresenter;
import com.fennorix.bangyang.view.dialog.CodeDialog;
import com.fennorix.bangyang.view.dialog.ProtocolDialog;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity extends EduActivity implements RegisterStatusView {

    private ImageView iv_read_protocol;
    TextView tv_send_code;
    /**
     * Holds the first character of the last non-blank username as a string, and keeps its old
     * value when the username is blank.
     */
    private String firstnum = null;
    private ImageView iv_register_username;
    private ImageView iv_register_psd;
    private EditText et_register_username;
    private EditText et_register_psd;
    private EditText et_register_code;
    private VerifyCodeCountDownTimer countDownTimer;
    private ProtocolDialog proDialog;
    /**
     * Agreement state starts true, so registration is allowed unless the user toggles the protocol
     * icon off.
     */
    private boolean isread = true;
    private LinearLayout lay_register_username;
    private LinearLayout lay_register_psd;
    private LinearLayout lay_register_code;
    private CodeDialog codeDialog;
    private RegisterPresenter registerPresenter;
    private String username;
    private String psd;
    private String code;
    /**
     * Receives message 0 one second after showRegisterError runs.
     */
    private final Handler mHandler = new RegisterJumpHandler(this);

    /**
     * Reads and trims all three fields into the cached fields, then checks them in order and stops
     * at the first failure with one toast. For example, "12345678901" passes, a 10-digit number
     * fails the length check, and "22345678901" fails the leading-1 check.
     */
    private boolean checkRegistInfo() {
        username = et_register_username.getText().toString().trim();
        psd = et_register_psd.getText().toString().trim();
        code = et_register_code.getText().toString().trim();
        if (StringUtils.isNotBlank(username)) {
            firstnum = username.charAt(0) + "";
        }

        if (TextUtils.isEmpty(username) || (username == null)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (username.length() != 11 || !firstnum.equals("1")) {
            Toast.makeText(this, "请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(psd) || (psd == null)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (psd.length() < 6) {
            Toast.makeText(this, "为了你的账号安全，密码不得小于6位", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isBlank(code)) {
            showToast("验证码不能为空");
            return false;
        } else if (!isread) {
            showToast("请先阅读课海用户注册协议");
            return false;
        }
        return true;
    }

    /**
     * Applies the same phone rules as checkRegistInfo but reads only the username field, so a code
     * can be requested before a password is typed. It also refreshes the cached username that
     * showMessage later sends.
     */
    private boolean checkPhone() {
        username = et_register_username.getText().toString().trim();
        if (StringUtils.isNotBlank(username)) {
            firstnum = username.charAt(0) + "";
        }

        if (StringUtils.isBlank(username)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return false;
        } else if ((username.length() != 11) || (firstnum == null) || (!firstnum.equals("1"))) {
            Toast.makeText(this, "请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears all three fields, stores the given user and account ids in AppSession, schedules
     * message 0 for one second later, and opens PersonalInfoActivity with isEdit false and status
     * true.
     */
    @Override
    public void showRegisterError(String userId, String sessionId) {
        et_register_username.setText("");
        et_register_psd.setText("");
        et_register_code.setText("");
        AppSession.setUserId(userId);
        AppSession.setAccountId(sessionId);
        mHandler.sendEmptyMessageDelayed(0, 1000L);
        Intent intent = new Intent(this, PersonalInfoActivity.class);
        intent.putExtra("isEdit", false);
        intent.putExtra("status", true);
        startActivity(intent);
    }

    /**
     * Relies on the layout that initViews sets, because every lookup here reads activity_register.
     * Clicks route to onClickEvent through this activity, and one RegisterFieldFocusListener is
     * shared by the three input fields.
     */
    @Override
    public void loadData() {
        lay_register_username = (LinearLayout) findViewById(R.id.lay_register_username);
        lay_register_psd = (LinearLayout) findViewById(R.id.lay_register_psd);
        lay_register_code = (LinearLayout) findViewById(R.id.lay_register_code);
        et_register_username = (EditText) findViewById(R.id.et_register_username);
        et_register_psd = (EditText) findViewById(R.id.et_register_psd);
        et_register_code = (EditText) findViewById(R.id.et_register_code);
        iv_register_username = (ImageView) findViewById(R.id.iv_register_username);
        iv_register_psd = (ImageView) findViewById(R.id.iv_register_psd);
        iv_read_protocol = (ImageView) findViewById(R.id.iv_read_protocol);
        iv_read_protocol.setOnClickListener(this);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        tv_send_code.setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        RegisterFieldFocusListener focusListener = new RegisterFieldFocusListener(this);
        et_register_username.setOnFocusChangeListener(focusListener);
        et_register_psd.setOnFocusChangeListener(focusListener);
        et_register_code.setOnFocusChangeListener(focusListener);
        registerPresenter = new RegisterPresenter(this, this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_read_protocol:
                // Each tap flips isread and swaps the icon: the pressed drawable means the
                // agreement is accepted.
                isread = !isread;
                if (isread) {
                    iv_read_protocol.setBackgroundResource(R.drawable.register_circle_pressed);
                } else {
                    iv_read_protocol.setBackgroundResource(R.drawable.register_circle_normal);
                }
                break;
            case R.id.tv_send_code:
                // The keyboard is hidden even when the phone check then fails.
                KeyboardUtils.hideKeyboard(this);
                if (checkPhone()) {
                    // The dialog is built on first use and reused afterwards, and the protocol
                    // dialog below follows the same pattern.
                    if (codeDialog != null) {
                        codeDialog.show();
                    } else {
                        codeDialog = new CodeDialog(this, this);
                        codeDialog.show();
                    }
                }
                break;
            case R.id.tv_protocol:
                if (proDialog == null) {
                    proDialog = new ProtocolDialog(this);
                    proDialog.show();
                } else {
                    proDialog.show();
                }
                break;
            case R.id.btn_register:
                // register receives the username, psd and code that checkRegistInfo has just
                // cached.
                if (checkRegistInfo()) {
                    registerPresenter.register(username, psd, code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning false reports every key-up as unhandled, and the superclass is not called.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Sends the cached username from the last checkPhone or checkRegistInfo, not the field's
     * current text, so edits made after tapping send-code are not used.
     */
    @Override
    public void showMessage(String type) {
        registerPresenter.verifyCode(username, type);
    }


    /**
     * The null check covers the case where no timer was ever started, and the label is then reset
     * to its enabled, white state.
     */
    @Override
    public void onCodeSent() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        tv_send_code.setText("获取验证码");
        tv_send_code.setEnabled(true);
        tv_send_code.setBackgroundColor(Color.WHITE);
    }

    /**
     * Highlights one of three field rows by a string key: "0" highlights the phone row, "1" the
     * password row, and any other value the code row. Each branch sets all five backgrounds so the
     * previous highlight is cleared. shade must be non-null.
     */
    public void highlightField(String shade) {
        if (shade.equals("0")) {
            lay_register_username.setBackgroundResource(R.drawable.edit_login_pressed);
            iv_register_username.setBackgroundResource(R.drawable.ic_login_phone_press);
            lay_register_psd.setBackgroundResource(R.drawable.edit_login_normal);
            iv_register_psd.setBackgroundResource(R.drawable.ic_login_lock_normal);
            lay_register_code.setBackgroundResource(R.drawable.edit_login_normal);
        } else if (shade.equals("1")) {
            lay_register_username.setBackgroundResource(R.drawable.edit_login_normal);
            iv_register_username.setBackgroundResource(R.drawable.ic_login_phone_normal);
            lay_register_psd.setBackgroundResource(R.drawable.edit_login_pressed);
            iv_register_psd.setBackgroundResource(R.drawable.ic_login_lock_press);
            lay_register_code.setBackgroundResource(R.drawable.edit_login_normal);
        } else {
            lay_register_username.setBackgroundResource(R.drawable.edit_login_normal);
            iv_register_username.setBackgroundResource(R.drawable.ic_login_phone_normal);
            lay_register_psd.setBackgroundResource(R.drawable.edit_login_normal);
            iv_register_psd.setBackgroundResource(R.drawable.ic_login_lock_normal);
            lay_register_code.setBackgroundResource(R.drawable.edit_login_pressed);
        }
    }

    /**
     * Starts a new 60,000 ms cooldown that ticks every 1,000 ms and greys the send-code label. The
     * timer is kept in countDownTimer so onCodeSent can cancel it.
     */
    @Override
    public void onRegisterSucceeded() {
        countDownTimer = new VerifyCodeCountDownTimer(this, 60 * 1000L, 1000L);
        countDownTimer.start();
        tv_send_code.setBackgroundColor(Color.parseColor("#ffdddddd"));
    }
}
