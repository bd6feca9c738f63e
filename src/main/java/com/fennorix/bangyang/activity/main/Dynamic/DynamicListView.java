package com.fennorix.bangyang.activity.main.Dynamic;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface DynamicListView<T> extends LoadingView {

    /**
     * page is the value passed as skip to loadDynamics or loadDynamicsFor.
     */
    void showList(List<T> val,int page);

    //没有更多了
    void showNoMore();
}
