/*
 * Drives paging of the forum list. Pull-to-refresh reloads page 1 in replace mode 0, and load-more
 * requests the next page in append mode 1, both through the fragment's presenter with its schoolId
 * and forumType.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class ForumModuleLoadListener implements RefreshLoadListener {
    final ForumModuleFragment fragment;

    ForumModuleLoadListener(ForumModuleFragment forumModuleFragment) {
        this.fragment = forumModuleFragment;
    }


    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.presenter.loadTopics(fragment.schoolId, fragment.page + "", 0, fragment.forumType);
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request, so a load-more right after a refresh asks for
        // page "2"; onRefreshComplete runs as soon as loadTopics returns, not from the response.
        fragment.page++;
        fragment.presenter.loadTopics(fragment.schoolId, fragment.page + "", 1, fragment.forumType);
        fragment.listView.onRefreshComplete();
    }
}
