/*
 * Keeps PagerSlidingTabStrip in step with its ViewPager. While paging, it stores the position and
 * fraction, scrolls the tab row by that share of the current tab's width and redraws. When paging
 * goes idle, it scrolls to the current tab. Every event then goes on to the strip's delegate
 * listener if one is set.
 */
package com.fennorix.bangyang.ui;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip owner;

	TabPageChangeListener(PagerSlidingTabStrip tabStrip) {
		owner = tabStrip;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			owner.scrollToChild(owner.pager.getCurrentItem(), 0);
		}

		if (owner.delegatePageListener != null) {
			owner.delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		owner.currentPosition = position;
		owner.currentPositionOffset = positionOffset;
		// E.g. halfway across a 200 px tab, offset 0.5 scrolls 100 px past that tab.
		owner.scrollToChild(position, (int) (positionOffset * owner.tabsContainer
				.getChildAt(position).getWidth()));
		owner.invalidate();

		if (owner.delegatePageListener != null) {
			owner.delegatePageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (owner.delegatePageListener != null) {
			owner.delegatePageListener.onPageSelected(position);
		}
	}

}
