/*
 * A plain ListView under this name, with only the constructor needed for XML inflation. It adds no
 * behaviour.
 */
package com.fennorix.bangyang.ui.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 条目可左滑露出菜单的列表。
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
