/*
 * Connects the reply list's pull gestures to PostActivity's paging. It writes the activity's page
 * field directly, asks the activity's presenter for that page, and puts the list into its loading
 * state.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

/**
 * 说明 : 下拉刷新以及上滑刷新帖子列表的监听器
 */
class PostRefreshListener implements RefreshLoadListener
{
    final PostActivity activity;

    PostRefreshListener(PostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }

    @Override
    public void onRefresh()
    {
        this.activity.page = 1;
        this.activity.presenter.loadPostList(this.activity.topicId, this.activity.page + "",0);
        this.activity.listView.showLoading();
    }

    @Override
    public void onLoadMore()
    {
        // Each load-more advances one page, e.g. after a refresh on page 1, the next two requests
        // ask for "2" and then "3".
        this.activity.page = (this.activity.page + 1);
        this.activity.presenter.loadPostList(this.activity.topicId, this.activity.page + "",1);
        this.activity.listView.showLoading();
    }
}
