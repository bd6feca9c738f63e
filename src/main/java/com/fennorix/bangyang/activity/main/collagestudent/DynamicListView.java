/*
 * Callbacks through which DynamicListResponseHandler hands parsed dynamics to the screen, with the
 * load type passed as page.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface DynamicListView<T> extends LoadingView {
    /** 动态列表加载完成 */
    void onDynamicsLoaded(List<T> dynamics, int page);

    void onMoreDynamicsLoaded(List<T> dynamics, int page);
}
