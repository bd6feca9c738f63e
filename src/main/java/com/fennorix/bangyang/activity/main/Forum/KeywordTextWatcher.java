/*
 * Reacts only after each edit of the search box and calls back into ForumTabFragActivity; the
 * before and during callbacks are left empty.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennorix.android.util.DateUtil;

/**
 * 搜索框清空时（取消搜索或删去关键字）发送空关键字，疑问列表回到全部
 */
class KeywordTextWatcher implements TextWatcher {
    final ForumTabFragActivity activity;

    KeywordTextWatcher(ForumTabFragActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first makes whitespace-only text count as cleared, and non-blank text sends
        // nothing from here.
        if (DateUtil.isBlank(s.toString().trim())) {
            activity.sendKeyword();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
