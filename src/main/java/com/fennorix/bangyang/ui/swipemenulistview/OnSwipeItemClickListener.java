/*
 * Receives taps on swipe menu buttons; SwipeMenuItemView passes the tapped item's index as the
 * int.
 */
package com.fennorix.bangyang.ui.swipemenulistview;

/**
 * 条目滑动点击监听
 * 
 */
public interface OnSwipeItemClickListener {
    void onItemClick(SwipeMenuItemView view, SwipeMenu menu, int position);
}
