/*
 * Image grid adapter for ReplaceDynamicActivity: removing an image triggers nothing extra, and the
 * add tile hides the keyboard and reveals the activity's photo source panel.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;
import android.view.View;

import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.adapter.BaseImageAdapter;

import java.util.List;

class ReplaceDynamicAdapter extends BaseImageAdapter {

    final ReplaceDynamicActivity activity;

    public ReplaceDynamicAdapter(ReplaceDynamicActivity activity, Context context, List dataList) {
        super(context, dataList);
        this.activity = activity;

    }
    @Override
    protected void onImageRemoved() {
    }

    @Override
    protected void onAddImage() {
        //隐藏掉
        KeyboardUtils.hideSoftInput(activity);
        //选择照片或者拍照
        activity.picSourcePanel.setVisibility(View.VISIBLE);

    }
}
