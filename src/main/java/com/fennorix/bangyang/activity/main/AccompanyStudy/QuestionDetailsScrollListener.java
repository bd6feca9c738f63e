/*
 * Drives paging of a question's answer list. A refresh resets the activity's pageIndex to 1 and
 * reloads with loadType 0. Load-more increments pageIndex and loads with loadType 1.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

/**
 * Function:用户答疑(没有chat)  回答问题列表滑动监听事件
 */
class QuestionDetailsScrollListener implements RefreshLoadListener {
    final QuestionDetailsWithChatActivity activity;

    QuestionDetailsScrollListener(QuestionDetailsWithChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        activity.pageIndex = 1;
        activity.presenter.loadAnswers(activity.questionId, "" + activity.pageIndex, 0);
        // The refresh indicator is ended right after the request is issued; the answers arrive
        // later through the presenter.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoadMore() {
        //上拉刷新
        activity.pageIndex++;
        activity.presenter.loadAnswers(activity.questionId, "" + activity.pageIndex, 1);
        activity.listView.onRefreshComplete();
    }
}
