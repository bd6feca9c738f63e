/*
 * Picture grid adapter for AddDynamicActivity. Tapping the add entry hides the keyboard and shows
 * the activity's picSourcePanel, from which onClickEvent starts the camera or album; tapping a
 * photo does nothing.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;
import android.view.View;

import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.adapter.BaseImageAdapter;

class PicPickerAdapter extends BaseImageAdapter {
    final AddDynamicActivity activity;

    public PicPickerAdapter(AddDynamicActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    protected void onPhotoClick() {

    }

    @Override
    protected void onAddClick() {
        KeyboardUtils.hideKeyboard(activity);
        activity.picSourcePanel.setVisibility(View.VISIBLE);
    }
}
