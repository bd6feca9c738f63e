/*
 * Handles the "getbean" broadcast, which carries the chosen hometown as an AuthenticationBean, for
 * the fragment that registered it. It first finishes every activity added through
 * AuthenticationFragment.addActivity. It then shows the three area names joined by commas in the
 * hometown label and copies the three names and numbers into the fragment's bean, creating the
 * bean if needed. submit later joins those parts.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.bangyang.bean.AuthenticationBean;

class MyBroadcastReciver extends BroadcastReceiver {
    final AuthenticationFragment fragment;
    MyBroadcastReciver(AuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        String action = intent.getAction();
        if (action.equals("getbean")) {
            AuthenticationFragment.finishAll();
            AuthenticationBean homeAddress = (AuthenticationBean) intent.getSerializableExtra("bean");
            String first = homeAddress.getFirstareaName();
            String second = homeAddress.getSecondareaName();
            String third = homeAddress.getThirdareaName();
            // Plain concatenation, so names "A","B","C" show as "A,B,C" and a null part appears as
            // "null".
            String address = first + "," + second + "," + third;
            fragment.hometownText.setText(address);
            if (fragment.bean == null) {
                fragment.bean = new AuthenticationBean();
            }
            fragment.bean.setFirstareaNum(homeAddress.getFirstareaNum());
            fragment.bean.setFirstareaName(homeAddress.getFirstareaName());
            fragment.bean.setSecondareaNum(homeAddress.getSecondareaNum());
            fragment.bean.setSecondareaName(homeAddress.getSecondareaName());
            fragment.bean.setThirdareaNum(homeAddress.getThirdareaNum());
            fragment.bean.setThirdareaName(homeAddress.getThirdareaName());
        }
    }

}
