package com.example.zqjar.ui.imitateioslistview;

import com.fennorix.bangyang.ui.swipemenulistview.SwipeMenu;

/**
 * Fills the given swipe menu with its items.
 * 
 */
public interface SwipeMenuCreator
{
	public void create(SwipeMenu menu);
}
