/*
 * A grid view that adds nothing of its own and hands its XML constructor arguments straight to
 * NoScrollGridView.
 */
package com.fennorix.bangyang.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fennorix.bangyang.ui.NoScrollGridView;

/**
 * 图片/标签网格: 不滚动、可拦截触摸的 NoScrollGridView。
 */
public class TagsGridView extends NoScrollGridView {

    public TagsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
