/*
 * Feeds the ViewPager from the activity's fragments array, read on every call, so the array must
 * be assigned before this adapter is set on the pager.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ForumTabAdapter extends FragmentPagerAdapter {
    final ForumTabFragActivity tabActivity;

    public ForumTabAdapter(ForumTabFragActivity tabFragActivity,FragmentManager fm) {
        super(fm);
        this.tabActivity = tabFragActivity;
    }

    @Override
    public int getCount() {
        return tabActivity.fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return tabActivity.fragments[position];
    }
}
