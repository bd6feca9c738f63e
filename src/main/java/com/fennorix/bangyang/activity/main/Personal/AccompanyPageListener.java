/*
 * Reacts to a ViewPager page change by storing the selected index as the activity's current tab,
 * refreshing the tab display, then reloading user info from the activity's stuId and orderId.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.support.v4.view.ViewPager;

class AccompanyPageListener implements ViewPager.OnPageChangeListener {
	final MyZoneAccompanyActivity activity;
	
	AccompanyPageListener(MyZoneAccompanyActivity ac){
		this.activity=ac;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		activity.refreshTabs();
		activity.presenter.loadUserInfo(activity.stuId,activity.orderId);
	}
	
}
