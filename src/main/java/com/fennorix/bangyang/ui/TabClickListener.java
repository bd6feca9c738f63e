/*
 * Click listener for one tab of PagerSlidingTabStrip that moves the strip's ViewPager to the tab
 * index fixed at construction.
 */
package com.fennorix.bangyang.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip owner;
	final int tabIndex;

	TabClickListener(PagerSlidingTabStrip tabStrip, int index) {
		owner = tabStrip;
		tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		owner.pager.setCurrentItem(tabIndex);
	}
}
