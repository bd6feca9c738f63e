package com.fennorix.bangyang.ui;

import android.view.View;

/**
 * 视图操作回调接口
 *
 */
public interface ViewCallback {

    /**
     * 当View被添加到Dom树上之后的操作
     *
     * @param view 被添加到Dom树的View
     */
    void onViewAttached(View view);

    /**
     * 当View从Dom树上面移除后的操作
     *
     * @param view 从Dom树上被移除的View
     */
    void onViewDetached(View view);
}
