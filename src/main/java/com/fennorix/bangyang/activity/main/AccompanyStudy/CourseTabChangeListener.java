/*
 * Moves CourseTabActivity's ViewPager to page 0 for tab "A" and to page 1 for tab "B"; any other
 * tab id leaves the pager unchanged.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.TabHost;

/**
 * 标签切换
 */
 class CourseTabChangeListener implements TabHost.OnTabChangeListener {
    final CourseTabActivity activity;

    CourseTabChangeListener(CourseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        if ("A".equals(tabId)) {
            activity.viewPager.setCurrentItem(0);
        } else if ("B".equals(tabId)) {
            activity.viewPager.setCurrentItem(1);
        }
    }
}
