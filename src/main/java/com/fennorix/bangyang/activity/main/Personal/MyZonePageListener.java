/*
 * On each page selection, reloads either the stats or the profile for the activity's user, chosen
 * by isChat, then records the new tab index and redraws the tabs; the load is issued before the
 * tab index changes.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.support.v4.view.ViewPager;

class MyZonePageListener implements	ViewPager.OnPageChangeListener {
	final MyZoneActivity activity;
	
	MyZonePageListener(MyZoneActivity ac){
		this.activity=ac;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		if(activity.isChat){
			activity.presenter.loadStats(activity.userId);
		}else{
			activity.presenter.loadProfile(activity.userId);
		}
		
		activity.currentTab = position;
		activity.refreshTabs();
	}
	
	
}
