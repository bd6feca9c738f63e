/*
 * Serves pager pages from a fragment list handed in at construction or later through setFragments.
 */
package com.fennorix.bangyang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyZoneAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public void setFragments(List<Fragment> fragments) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null
        // list is kept as given, so later changes to it show through.
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments = fragments;
        }
    }

    public MyZoneAdapter(FragmentManager fm,ArrayList<Fragment> datas) {
        super(fm);
        setFragments(datas);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

}
