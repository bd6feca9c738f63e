/*
 * Image-picker adapter for AnswerQuestionActivity: opening hides the soft keyboard and shows
 * selectPicPanel, and closing does nothing.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.view.View;

import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.adapter.BaseImageAdapter;

/**
 * 解答问图片点击适配器
 */
class AnswerLoadAdapter extends BaseImageAdapter {
    final AnswerQuestionActivity activity;

    public AnswerLoadAdapter(AnswerQuestionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onOpen() {
        KeyboardUtils.hideKeyboard(this.activity);
        this.activity.selectPicPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing here hides selectPicPanel again on close.
     */
    @Override
    protected void onClose() {

    }
}
