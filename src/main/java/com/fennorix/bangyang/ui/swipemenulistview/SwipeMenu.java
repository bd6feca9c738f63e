/*
 * Holds a context and the ordered list of menu items for one list entry. getMenuItems returns the
 * live list itself, so items are added or removed through it.
 */
package com.fennorix.bangyang.ui.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表条目的滑动菜单: 菜单项按加入顺序排列。
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
