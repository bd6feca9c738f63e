/*
 * Adds nothing to SwipeView. The two-argument constructor only lets the layout be inflated from
 * XML under this name.
 */
package com.fennorix.bangyang.ui.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

import com.fennorix.bangyang.ui.SwipeView;

/**
 * 列表条目的布局: 内容在前, 滑动菜单在后, 左滑露出菜单 (即 SwipeView)。
 */
public class SwipeMenuLayout extends SwipeView {

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
