/*
 * Builds one horizontal row of tappable buttons from a SwipeMenu. Each SwipeMenuItem becomes a
 * vertical LinearLayout holding an optional icon above an optional title. Each button's view id is
 * its index in the menu, and this view is the click listener for every button. A tap is passed to
 * the registered OnSwipeItemClickListener with that index, but only while the SwipeMenuLayout
 * given through setLayout reports swipe as enabled.
 */
package com.fennorix.bangyang.ui.swipemenulistview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 拖动菜单项视图布局
 * 
 */
public class SwipeMenuItemView extends LinearLayout implements
        View.OnClickListener {

    private SwipeMenu menu;
    private SwipeMenuListView listView;
    private OnSwipeItemClickListener onSwipeItemClickListener;
    /**
     * Row position kept for callers through setPosition and getPosition; onClick does not read it.
     */
    private int position;
    private SwipeMenuLayout swipeLayout;

    public SwipeMenuItemView(SwipeMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());
        this.listView = listView;
        this.menu = menu;
        // Counter that gives each item its index, which becomes the button's view id and later the
        // index reported on click.
        int i = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addItemView(item, i++);
		}
	}

    private ImageView createIconView(SwipeMenuItem item) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(item.getIcon());
        return imageView;
    }

    /*
     * 添加菜单项视图
     */
    private void addItemView(SwipeMenuItem item, int id) {
        // Each button is as wide as item.getWidth() and as tall as the row.
        LinearLayout.LayoutParams params = new LayoutParams(item.getWidth(),
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackgroundDrawable(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent);
        // An item with neither icon nor title still gets an empty, clickable button showing its
        // background.
        if (item.getIcon() != null) {
            parent.addView(createIconView(item));
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            parent.addView(createTitleView(item));
        }
    }

    private TextView createTitleView(SwipeMenuItem item) {
        TextView textView = new TextView(getContext());
        textView.setText(item.getTitle());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(item.getTitleSize());
        textView.setTextColor(item.getTitleColor());
        return textView;
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return onSwipeItemClickListener;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onClick(View v) {
        // setLayout must have been called before a tap arrives while a listener is set, since
        // swipeLayout is read here; v.getId() is the index set in addItemView, not the position
        // field.
        if (onSwipeItemClickListener != null && swipeLayout.isSwipeEnable()) {
            onSwipeItemClickListener.onItemClick(this, menu, v.getId());
        }
    }

    public void setLayout(SwipeMenuLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public void setOnSwipeItemClickListener(
            OnSwipeItemClickListener onSwipeItemClickListener) {
        this.onSwipeItemClickListener = onSwipeItemClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
