package com.fennorix.bangyang.activity.main.Login;

import android.support.v4.view.ViewPager;

/**
 * Pager to tab: a swipe selects the same tab and moves the indicator under it.
 */
class LoginTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoginTabActivity activity;

    LoginTabPageChangeListener(LoginTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.tabHost.setCurrentTab(position);
        activity.updateTabIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
