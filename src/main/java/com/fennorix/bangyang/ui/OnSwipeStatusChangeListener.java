package com.fennorix.bangyang.ui;

/**
 * SwipeView 的滑动状态监听
 */
public interface OnSwipeStatusChangeListener {

    /**
     * 菜单已完全打开
     */
    void onSwipeOpened(SwipeView view);

    /**
     * 菜单已关闭
     */
    void onSwipeClosed(SwipeView view);

    /**
     * 开始横向滑动; 此时调用 view.cancelSwipe() 可取消本次滑动
     */
    void onSwipeStarted(SwipeView view);
}
