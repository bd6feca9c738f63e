/*
 * Serves pages from a fragment list. fragments has no initializer and is not set in the
 * constructor, so it must be assigned from this package or a subclass before the pager calls
 * getCount or getItem.
 */
package com.fennorix.bangyang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
