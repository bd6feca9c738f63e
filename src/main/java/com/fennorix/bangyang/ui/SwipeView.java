/*
 * A list row whose content slides left to show a menu laid out just past its right edge. Touch
 * handling moves the row by changing scrollX, clamped between 0 and the menu's measured width. On
 * release, the row snaps open or closed with a 250ms Scroller animation run by a self-reposting
 * Runnable. The listener is told when a swipe starts, when the menu opens and when it closes, and
 * it can call cancelSwipe during onSwipeStarted to abort the gesture.
 */
package com.fennorix.bangyang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑露出菜单的条目。第一个子视图是内容, 占满本视图; 第二个子视图是菜单, 排在内容右边。
 * 左滑时整体左移, 最多移出菜单的宽度; 松手时移过菜单一半则打开, 否则关闭。
 */
public class SwipeView extends ViewGroup {

    /**
     * Drives the snap animations; scrollStep reads its position and applies it with scrollTo.
     */
    private final Scroller scroller;
    /**
     * The system's minimum finger travel in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    private OnSwipeStatusChangeListener listener;
    private boolean swipeEnable = true;
    /**
     * True from the moment a drag starts until release, cancel, close or cancelSwipe.
     */
    private boolean swiping;
    /**
     * Set by cancelSwipe; it blocks a new swipe in the same gesture until the next ACTION_DOWN
     * clears it.
     */
    private boolean cancelled;
    /**
     * The last open state reported to the listener; setOpened notifies only when this changes.
     */
    private boolean opened;
    /**
     * downX and downY hold where the gesture began and are used for the drag test; lastX is the
     * previous x used for per-move deltas.
     */
    private float downX, downY, lastX;

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 取消正在进行的滑动, 条目回到滑动前的位置
     */
    public void cancelSwipe() {
        swiping = false;
        cancelled = true;
        // Animates back to where the row was before the drag (fully open or 0) without changing
        // opened, so no open or close event fires.
        smoothScrollTo(opened ? getMenuWidth() : 0);
    }

    /**
     * 关闭菜单
     */
    public void close() {
        swiping = false;
        smoothScrollTo(0);
        setOpened(false);
    }

    private void setOpened(boolean open) {
        // Returns without notifying when the state is already the requested one, so close on a
        // closed row reports nothing.
        if (opened == open) {
            return;
        }
        opened = open;
        if (listener != null) {
            if (open) {
                listener.onSwipeOpened(this);
            } else {
                listener.onSwipeClosed(this);
            }
        }
    }

    private int getMenuWidth() {
        // With no second child the width is 0, so drags are clamped to 0 and the row never moves.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    private void smoothScrollTo(int x) {
        // Stops any running animation and drops any queued step before starting a new one, so two
        // animations never fight over scrollX.
        scroller.abortAnimation();
        removeCallbacks(scrollStep);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        post(scrollStep);
    }

    /**
     * 每16毫秒移动一步, 直到滚动结束
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the animation has finished or been aborted,
            // and the loop then stops reposting.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postDelayed(this, 16);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // Measures the content with the parent's specs first, so this view's size can be resolved
        // from the content's wanted size.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        // Remeasures the content at exactly the resolved size so it fills the whole view.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu may be at most the view's width, sized from its own layout width, and
            // always matches the row's height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    menu.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The content covers the visible area. The menu sits just beyond the right edge and shows
        // only when scrollX is above 0.
        getChildAt(0).layout(0, 0, width, height);
        if (getChildCount() > 1) {
            getChildAt(1).layout(width, 0, width + getMenuWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            // The down position is recorded here too, because when a child consumes ACTION_DOWN,
            // onTouchEvent never sees it.
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true once a horizontal drag qualifies takes the gesture from the
                // children, and later events go to onTouchEvent.
                return startSwipeIfDragged(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || startSwipeIfDragged(ev)) {
                    // Moving the finger left makes lastX minus x positive and opens the row
                    // further. With a 200px menu, scrollX 150 and an 80px move left, the target
                    // 230 is clamped to 200.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Integer half of the menu width with a strict compare: for a 200px menu,
                    // scrollX 101 opens and 100 closes.
                    boolean open = getScrollX() > getMenuWidth() / 2;
                    smoothScrollTo(open ? getMenuWidth() : 0);
                    setOpened(open);
                }
                break;
            default:
                break;
        }
        // Always consuming the event keeps ACTION_MOVE and ACTION_UP arriving here for the whole
        // gesture.
        return true;
    }

    private void onDown(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        swiping = false;
        cancelled = false;
        // Aborting marks the scroller finished, so a step already posted finds it done and leaves
        // the row where the finger caught it.
        scroller.abortAnimation();
    }

    /**
     * 横向移动超过触摸阈值且大于纵向移动时开始滑动, 并通知监听(监听可以取消)
     */
    private boolean startSwipeIfDragged(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // A drag needs horizontal travel beyond touchSlop and larger than the vertical travel.
        // With a slop of 16, moving 20 right and 25 down does not start a swipe.
        if (cancelled || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        // swiping is set before the listener runs so that cancelSwipe inside onSwipeStarted can
        // clear it, and the check below then sees the cancellation.
        swiping = true;
        lastX = ev.getX();
        if (listener != null) {
            listener.onSwipeStarted(this);
        }
        if (swiping && getParent() != null) {
            // Stops a scrolling parent such as a list from taking over the gesture while the row
            // is being swiped.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }
}
