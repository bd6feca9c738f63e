package com.example.zqjar.ui.imitateioslistview;

/**
 * Fills the given swipe menu with its items.
 * 
 */
public interface SwipeMenuCreator
{
	public void create(SwipeMenu menu);
}
