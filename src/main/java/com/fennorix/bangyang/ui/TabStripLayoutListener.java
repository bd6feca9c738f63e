package com.fennorix.bangyang.ui;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip owner;

	TabStripLayoutListener(PagerSlidingTabStrip tabStrip) {
		owner = tabStrip;
	}

	@Override
	@SuppressLint("NewApi")
	public void onGlobalLayout() {
		// Tab widths are known only after layout, so the current page's tab is scrolled into view
		// here.
		owner.currentPosition = owner.pager.getCurrentItem();
		owner.scrollToChild(owner.currentPosition, 0);
	}
}
