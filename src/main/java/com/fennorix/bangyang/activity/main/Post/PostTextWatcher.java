/*
 * After each edit, rewrites the counter from the whole text's length; the other two callbacks are
 * empty.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 帖子内容字数，如 "12/400"；输入长度由 LengthFilter(400) 限制
 */
class PostTextWatcher implements TextWatcher {
    final NewPostActivity activity;

    PostTextWatcher(NewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts UTF-16 units, so 12 characters give "12/400"; the 400 is literal text
        // and must change along with the filter limit.
        activity.tvInputCount.setText(s.toString().length() + "/400");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
