/*
 * Carries the data for one swipe-menu entry: icon and background drawables, a width, and a title
 * with its size and colour. Each field is read through its own getter, and nothing is computed
 * here.
 */
package com.fennorix.bangyang.ui.swipemenulistview;

import android.graphics.drawable.Drawable;

/**
 * 滑动菜单中的一项: 图标、背景、宽度(像素)和标题。
 */
public class SwipeMenuItem {

    private Drawable icon;
    private Drawable background;
    private int width;
    private String title;
    private int titleSize;
    private int titleColor;

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
