/*
 * Keeps the pager in step with the tab host: tab "A" shows page 0 and tab "B" shows page 1. Any
 * other tab id leaves the pager unchanged.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.widget.TabHost;

class LoginTabChangeListener implements TabHost.OnTabChangeListener {
    final LoginTabActivity activity;

    LoginTabChangeListener(LoginTabActivity mLoginTabActivity) {
        activity=mLoginTabActivity;
    }

    public void onTabChanged(String tabId) {
        if ("A".equals(tabId)) {
            activity.viewPager.setCurrentItem(0);
        }
        if("B".equals(tabId)){
            activity.viewPager.setCurrentItem(1);
        }
    }
}
