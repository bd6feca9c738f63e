/*
 * Inflates a layout resource into a popup that spans the screen width, wraps its content height,
 * takes focus and uses an animation style and a background drawable. Callers look up views inside
 * that content by id to attach click listeners. showAtPosition checks an x/y pair, tells the
 * callback, then shows the window. dismiss closes the window, then tells the callback. The
 * inflated view is kept in one field, and that same object is returned by getContentView and
 * passed to the dismiss callback.
 */
package com.fennorix.bangyang.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.R;

public class FilterPopupWindow extends PopupWindow {
    private View contentView;
    private PopupCallback popupCallback;
    private Context context;

    public FilterPopupWindow(Context context, int viewResourceId) {
        super();
        this.context = context;
        // Inflated with a null parent, so the root's layout params are not applied; the window
        // width and height are set in initContentView instead.
        contentView = View.inflate(this.context, viewResourceId, null);
        initContentView();
    }

    private void initContentView() {
        this.setContentView(contentView);
        this.setWidth(KeyboardUtils.getScreenWidth(context));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The cast is unchecked: the caller picks T, and a wrong type fails with ClassCastException at
     * the caller's assignment. A missing id logs an error and returns null.
     */
    public <T extends View> T findItemView(int id) {
        View view = contentView.findViewById(id);
        if (view == null) {
            Log.e("FilterPopupWindow", "没有找到该控件");
        }
        return (T) view;
    }

    /**
     * An id that is not in the content view is ignored after findItemView logs it.
     */
    public void setItemClickListener(int id, View.OnClickListener listener) {
        View view = findItemView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * xy holds x then y; fewer than two entries throws before the callback runs, so the callback
     * never hears of a show that did not happen.
     */
    public void showAtPosition(View parent, int gravity, int[] xy) {
        if (xy == null || xy.length < 2) {
            throw new IllegalArgumentException("xy must be an array of two integers");
        }

        if (popupCallback != null) {
            popupCallback.onPopupShown(parent);
        }

        showAtLocation(parent, gravity, xy[0], xy[1]);
    }

    @Override
    public void dismiss() {
        // The superclass closes the window first, so the callback sees the popup already gone.
        super.dismiss();
        if (popupCallback != null) {
            popupCallback.onPopupDismissed(contentView);
        }
    }

    /**
     * The window of the activity that made the popup, whose token showAtLocation needs.
     */
    public View getAnchorView() {
        // Throws ClassCastException if the constructor's context is not an Activity.
        return ((Activity) context).getWindow().getDecorView();
    }
}
