/*
 * Keeps an anchor view visible when the soft keyboard takes up part of the window, and scrolls
 * back to the top when it is gone.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时滚动视图，使锚点视图可见
 */
class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SetPaymentPwdActivity activity;
    final View anchorView;
    final View view;
    KeyboardScrollListener(SetPaymentPwdActivity activity, View view, View anchorView) {
        this.activity = activity;
        this.view = view;
        this.anchorView = anchorView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // When the root height exceeds the bottom of the visible frame by more than 100 pixels,
        // the gap is taken to be the keyboard.
        int heightDiff = view.getRootView().getHeight() - r.bottom;
        //if more than 100 pixels, its probably a keyboard...
        if (heightDiff > 100) {
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            // Example: a root of 1920, a visible bottom of 1100, and an anchor top of 1000 with
            // height 120 give 1000 + 120 - 1100 = 20. The view scrolls up 20 pixels, so the
            // anchor's bottom meets the visible edge.
            int scrollTo = location[1] + anchorView.getHeight() - r.bottom;
            view.scrollTo(0, scrollTo);
        }
        else {
            view.scrollTo(0, 0);
        }
    }
}
