package com.fennorix.bangyang.activity.main.Post;

import android.content.Context;
import android.view.View;

import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.adapter.BaseImageAdapter;

/**
 * Image adapter for the reply screen that reacts when its image list becomes empty.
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
     * With no images left, hide the keyboard and show the header view again.
     */
    @Override
    protected void onEmpty() {
        KeyboardUtils.hideKeyboard(activity);
        activity.headerView.setVisibility(View.VISIBLE);
    }
}
