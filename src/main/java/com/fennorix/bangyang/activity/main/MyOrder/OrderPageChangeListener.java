package com.fennorix.bangyang.activity.main.MyOrder;

import android.support.v4.view.ViewPager;

/**
 * Keeps the order tabs in step with the pager: a selected page shows the tab at the same index.
 */
class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyOrderActivity activity;

	OrderPageChangeListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		activity.showTab(index);
	}
}
