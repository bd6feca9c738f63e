/*
 * One-shot layout listener: on the first global layout it unregisters itself, using the older
 * method name before Jelly Bean. It then scrolls the tab strip to the pager's current item, once
 * tab widths are known.
 */
package com.fennorix.bangyang.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip owner;

	TabStripLayoutListener(PagerSlidingTabStrip tabStrip) {
		owner = tabStrip;
	}

	@Override
	@SuppressLint("NewApi")
	public void onGlobalLayout() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} else {
			owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		owner.currentPosition = owner.pager.getCurrentItem();
		owner.scrollToChild(owner.currentPosition, 0);
	}
}
