/*
 * An ExpandableListView that draws one extra header over the top of the list, showing the group of
 * the first visible row. On every scroll and layout it turns the first visible flat position into
 * a group and child. The adapter, which must also implement PinnedHeaderAdapter, gives a state
 * that hides, shows or slides the header up as the next group arrives. The header is measured in
 * onMeasure and painted in dispatchDraw, not added as a child. Taps on the pinned header and
 * clicks on group rows toggle expansion and store the new state in the adapter.
 */
package com.fennorix.bangyang.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
    private View headerView;

    /**
     * Where the last touch went down, so the matching up can tell a tap on the header from a drag.
     */
    private float downX;

    private float downY;

    private PinnedHeaderAdapter adapter;

    private int headerWidth;

    private int headerHeight;

    /**
     * Set by configureHeader; dispatchDraw and onTouchEvent act on the header only while this is
     * true.
     */
    private boolean headerVisible;

    /**
     * Starts at -1, outside the adapter's 0..2 states, so the first layout with an adapter always
     * resets the header to the top.
     */
    private int lastHeaderState = -1;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException unless the adapter also implements PinnedHeaderAdapter, which
        // header states and group toggling depend on.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    public void setHeaderView(View view) {
        headerView = view;
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(param);
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        // The new header gets its size in the next onMeasure.
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the list's children so it paints over the first rows.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    public void configureHeader(int group, int child) {
        // Without a header, an adapter or any groups, nothing changes and headerVisible keeps its
        // previous value.
        if (headerView == null || adapter == null || ((ExpandableListAdapter) adapter).getGroupCount() == 0) {
            return;
        }
        int childState = adapter.getChildState(group, child);
        switch (childState) {
            // header hidden
            case 0: {
                headerVisible = false;
                break;
            }
            // header shown at the top
            case 1: {
                adapter.configureHeaderView(headerView, group, child, 255);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            }
            // header being pushed up by the next group
            case 2: {
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                int headerHeight = headerView.getHeight();
                int y;
                int alpha;
                // Example: header 60 tall and first row bottom 40 give y = -20 and alpha = 255 *
                // 40 / 60 = 170, so the header moves up 20 px and fades.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                adapter.configureHeaderView(headerView, group, child, alpha);
                // Re-layout only when the offset changed, not on every scroll at the same offset.
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
                break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The packed position splits a flat row into group and child; a group row has child -1.
        long flatPos = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(flatPos);
        int childPosition = getPackedPositionChild(flatPos);
        configureHeader(groupPosition, childPosition);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 0: collapsed, 1: expanded
        if (adapter.getGroupState(groupPosition) == 0) {
            adapter.setGroupState(groupPosition, 1);
            parent.expandGroup(groupPosition);
        } else if (adapter.getGroupState(groupPosition) == 1) {
            adapter.setGroupState(groupPosition, 0);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        long flatPos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(flatPos);
        int childPosition = getPackedPositionChild(flatPos);
        int nowState = adapter == null ? lastHeaderState : adapter.getChildState(groupPosition, childPosition);
        // When the first visible row's state changes, the header snaps back to the top before
        // configureHeader applies any push-up offset.
        if (headerView != null && adapter != null && nowState != lastHeaderState) {
            lastHeaderState = nowState;
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        configureHeader(groupPosition, childPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child, so it is measured here with the list's own specs;
            // headerWidth and headerHeight stay 0 until then.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = ev.getX();
                    downY = ev.getY();
                    // A down inside the header's bounds is consumed so the rows beneath do not
                    // react to it.
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    float curX = ev.getX();
                    float curY = ev.getY();
                    float deltaX = Math.abs(curX - downX);
                    float deltaY = Math.abs(curY - downY);
                    // Only an up inside the header, with movement no larger than the header size,
                    // counts as a tap; anything else goes to the list.
                    if (curX > headerWidth || curY > headerHeight || deltaX > headerWidth
                            || deltaY > headerHeight) {
                        break;
                    }

                    if (headerView != null) {
                        toggleHeaderGroup();
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The first visible row's group is the one the header shows; setSelectedGroup then scrolls
     * that group to the top.
     */
    private void toggleHeaderGroup() {
        long flatPos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(flatPos);
        // 1: expanded
        if (adapter.getGroupState(groupPosition) == 1) {
            collapseGroup(groupPosition);
            adapter.setGroupState(groupPosition, 0);
        } else {
            expandGroup(groupPosition);
            adapter.setGroupState(groupPosition, 1);
        }
        setSelectedGroup(groupPosition);
    }
}
