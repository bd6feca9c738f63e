/*
 * Runs the wait before another SMS code can be requested, driving the send-code button of
 * SetPaymentPwdActivity. During the count the button is disabled and grey and shows the seconds
 * left. At the end it is re-enabled with its prompt text.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.os.CountDownTimer;

import com.fennorix.bangyang.R;

/**
 * 短信发送倒计时
 */
public class SmsCountDownTimer extends CountDownTimer {
    final SetPaymentPwdActivity activity;
    public SmsCountDownTimer(SetPaymentPwdActivity activity, long millisInFuture,  
                          long countDownInterval) {  
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override  
    public void onFinish() {
        activity.sendCodeButton.setText("点击发送验证码");
        activity.sendCodeButton.setEnabled(true);  
    }  
  
    @Override  
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setEnabled(false);
        // Integer division drops the remainder, so 59500 ms left shows as 59 seconds.
        activity.sendCodeButton.setText("(" + millisUntilFinished / 1000 + ")秒后重新发送");  
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.tv_gray));
    }
}
