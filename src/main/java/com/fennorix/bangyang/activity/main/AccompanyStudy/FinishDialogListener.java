/*
 * Dialog button handler that hides the soft keyboard and then closes AnswerQuestionActivity.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.DialogInterface;

import com.fennorix.android.util.KeyboardUtils;

/**
 * 弹出框按键事件：隐藏键盘并关闭界面
 */
 class FinishDialogListener implements DialogInterface.OnClickListener {
    final AnswerQuestionActivity activity;

    FinishDialogListener(AnswerQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        KeyboardUtils.hideKeyboard(activity);
        activity.finish();
    }
}
