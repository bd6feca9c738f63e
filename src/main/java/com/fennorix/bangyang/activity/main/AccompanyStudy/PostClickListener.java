/*
 * Row click handler for the question list; it keeps a reference to its adapter, but tapping a row
 * has no effect.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.view.View;

class PostClickListener implements View.OnClickListener {
    final MyZoneQuesAdapter adapter;

    PostClickListener(MyZoneQuesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 点击提问条目暂无操作
    }
}
