/*
 * Image grid adapter for the new-post page. Tapping the add tile hides the keyboard and makes the
 * activity's picture-source panel visible, while tapping an existing image does nothing.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.Context;
import android.view.View;

import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.adapter.BaseImageAdapter;

/**
 * 主帖图片选择器，在适配器的基础上扩展了图片选择的动作
 */
class NewPostImageAdapter extends BaseImageAdapter {

    final NewPostActivity activity;

    public NewPostImageAdapter(NewPostActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onAddClick()
    {
        KeyboardUtils.hideKeyboard(activity);
        activity.selectPanel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onImageClick()
    {

    }
}
