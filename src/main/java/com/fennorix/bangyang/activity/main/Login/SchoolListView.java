/*
 * View contract for paged lists: replace the rows, append them, signal the last page, or hide the
 * list.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface SchoolListView<T> extends LoadingView {
    void showList(List<T> list);
    void appendList(List<T> list);
    void onNoMoreData();
    void hideList();
}
