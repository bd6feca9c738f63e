/*
 * Image-picker adapter for AddTaskActivity: opening hides the soft keyboard and shows the
 * activity's panel, and closing does nothing.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.view.View;

import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.adapter.BaseImageAdapter;

/**
 * 新增任务图片点击适配器
 */
class AddTaskLoadAdapter extends BaseImageAdapter {
    final AddTaskActivity activity;

    public AddTaskLoadAdapter(AddTaskActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onOpen() {
        KeyboardUtils.hideKeyboard(this.activity);
        this.activity.panel.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing here hides the panel again on close.
     */
    @Override
    protected void onClose() {

    }
}
