/*
 * View contract for paged lists: showList receives one page of items with the caller's load mode,
 * and showNoMore signals that the list has ended.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface DynamicListView<T> extends LoadingView {

    void showList(List<T> val,int loadMode);

    //没有更多了
    void showNoMore();
}
