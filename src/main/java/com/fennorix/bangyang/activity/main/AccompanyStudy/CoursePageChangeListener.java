/*
 * Keeps CourseTabActivity's tab host in step with its ViewPager and, for page 0 or 1, broadcasts a
 * load request for that page's list.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.support.v4.view.ViewPager;

/**
 * 分页切换
 */
 class CoursePageChangeListener implements ViewPager.OnPageChangeListener {
    final CourseTabActivity activity;

    CoursePageChangeListener(CourseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The tab, its style and currentTab are all updated before any broadcast goes out.
        activity.tabHost.setCurrentTab(position);
        activity.updateTabStyle(position);
        activity.currentTab = position;
        if (position == 0) {
            // Page 0 sends the LOAD_APPIONT_ACCOMPANY action and page 1 sends LOAD_ALL_ACCOMPANY,
            // both through the activity's broadcastManager; any other page sends nothing.
            Intent intent = new Intent("com.fennorix.bangyang.action_LOAD_APPIONT_ACCOMPANY");
            activity.broadcastManager.sendBroadcast(intent);
        } else if (position == 1) {
            Intent intent = new Intent("com.fennorix.bangyang.action_LOAD_ALL_ACCOMPANY");
            activity.broadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
