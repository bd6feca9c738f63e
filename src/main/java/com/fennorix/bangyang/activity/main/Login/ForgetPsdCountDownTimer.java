/*
 * Drives the password-reset screen's send-code button during a resend cooldown: each tick disables
 * it and shows the seconds left, and finishing restores and re-enables it.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.fennorix.bangyang.R;

public class ForgetPsdCountDownTimer extends CountDownTimer {

    final ForgetPsdActivity activity;

    /**
     * The activity's sendCodeButton must exist before start is called, because every callback
     * writes to it.
     */
    public ForgetPsdCountDownTimer(ForgetPsdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        // Restores the send button's look and re-enables it with its original label.
        activity.sendCodeButton.setBackgroundResource(R.drawable.btn_login_selector);
        activity.sendCodeButton.setTextColor(Color.WHITE);
        activity.sendCodeButton.setText("获取验证码");
        activity.sendCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setEnabled(false);
        // Integer division floors the remaining time, so 59,500 ms left shows as 59 seconds.
        activity.sendCodeButton.setText("(" + millisUntilFinished / 1000L + ")秒后重新发送");
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.tv_gray));
        activity.sendCodeButton.setBackgroundColor(Color.parseColor("#dddddd"));
        // This call runs after the tv_gray one, so the text ends up #444444.
        activity.sendCodeButton.setTextColor(Color.parseColor("#444444"));
    }
}
