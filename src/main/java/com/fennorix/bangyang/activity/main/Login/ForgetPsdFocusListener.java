/*
 * Reports which reset-password field gained or lost focus to the activity as a step number: phone
 * 0, code -1, password 1 and confirmation 2.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.view.View;

import com.fennorix.bangyang.R;

class ForgetPsdFocusListener implements View.OnFocusChangeListener {

    final ForgetPsdActivity activity;

    ForgetPsdFocusListener(ForgetPsdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is ignored, so losing focus triggers the same update as gaining it, and other
        // view ids change nothing.
        switch (v.getId()) {
            case R.id.et_phone_num:
                activity.updateStepState(0);
                break;
            case R.id.et_code:
                activity.updateStepState(-1);
                break;
            case R.id.et_psd:
                activity.updateStepState(1);
                break;
            case R.id.et_psd_check:
                activity.updateStepState(2);
                break;

        }
    }
}
