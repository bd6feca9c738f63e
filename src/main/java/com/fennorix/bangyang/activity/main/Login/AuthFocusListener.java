/*
 * Maps focus changes on the four authentication fields to tab indexes on the activity: nickname 0,
 * real name 1, university 2 and major 3.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.view.View;

import com.fennorix.bangyang.R;

class AuthFocusListener implements View.OnFocusChangeListener {
    final AuthenticationActivity activity;

    AuthFocusListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not checked, so losing focus highlights the same tab as gaining it, and
        // views with other ids are ignored.
        switch (v.getId()) {
            case R.id.et_nickname:
                activity.highlightTab(0);
                break;
            case R.id.et_truename:
                activity.highlightTab(1);
                break;
            case R.id.et_uni:
                activity.highlightTab(2);
                break;
            case R.id.et_major:
                activity.highlightTab(3);
                break;
        }
    }
}
