/*
 * Re-enables the confirm button of SetPaymentPwdActivity. Because it touches a view, it has to run
 * on the UI thread.
 */
package com.fennorix.bangyang.activity.main.Mine;

/**
 * 启用密码设置的提交按钮任务
 */
class EnablePwdButtonTask implements Runnable {
    final SetPaymentPwdActivity activity;
    EnablePwdButtonTask(SetPaymentPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.confirmButton.setEnabled(true);
    }
}
