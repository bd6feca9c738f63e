package com.fennorix.bangyang.activity.main.Post;

import android.content.Context;
import android.view.View;

import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.adapter.BaseImageAdapter;

/**
 * Image adapter for the reply screen; a tap on the add cell opens the photo source panel.
 */
class PostLoadingAdapter extends BaseImageAdapter {
    final ResponsePostActivity activity;
    public PostLoadingAdapter(ResponsePostActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onLoadStart() {
    }

    /**
     * The add cell was tapped: hide the keyboard and show the photo source panel.
     */
    @Override
    protected void onEmpty() {
        KeyboardUtils.hideKeyboard(activity);
        activity.selectPanel.setVisibility(View.VISIBLE);
    }
}
