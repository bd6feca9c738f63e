/*
 * Keeps the forum tab bar in step with the ViewPager: the index of each newly selected page is
 * passed to the activity's selectTab, and scroll callbacks are ignored.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.support.v4.view.ViewPager;

class ForumPageChangeListener implements ViewPager.OnPageChangeListener {

	final ForumTabFragActivity activity;
	ForumPageChangeListener(ForumTabFragActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		activity.selectTab(index);
	}
	

}
