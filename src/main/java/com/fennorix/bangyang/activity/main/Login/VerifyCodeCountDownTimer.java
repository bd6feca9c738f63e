/*
 * Runs the countdown on the register screen's send-code button. Each tick disables the button and
 * shows the seconds left, and finishing restores the label and enables it again.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.os.CountDownTimer;

import com.fennorix.bangyang.R;

public class VerifyCodeCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    public VerifyCodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.tv_send_code.setText("获取验证码");
        activity.tv_send_code.setEnabled(true);
        // Only finishing sets a white background; ticks change the text colour, not the
        // background.
        activity.tv_send_code.setBackgroundColor(0xffffffff);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.tv_send_code.setEnabled(false);
        // Integer division drops the remainder, so 59500 ms is shown as 59.
        activity.tv_send_code.setText("(" + millisUntilFinished / 1000L + ")秒后重新发送");
        activity.tv_send_code.setTextColor(activity.getResources().getColor(R.color.theme_main_green));
    }
}
