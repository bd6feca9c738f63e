package com.fennorix.bangyang.activity.main.MyOrder;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

/**
 * Paging for the all-orders tab. It casts the fragment's activity to MyOrderActivity, so it only
 * works under that host.
 */
class AllOrderScrollListener implements RefreshLoadListener {
    final AllOrderFragment fragment;

    AllOrderScrollListener(AllOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    }

    @Override
    public void onLoadMore() {
        // Loading more bumps the page and requests type 1.
        fragment.page++;
        ((MyOrderActivity) fragment.activity).loadOrders(fragment.page, 1, 0);
        // Called right after the request is made, not when the data arrives.
        fragment.listView.completeRefresh();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 with type 0.
        fragment.page = 1;
        ((MyOrderActivity) fragment.activity).loadOrders(fragment.page, 0, 0);
        fragment.listView.completeRefresh();
    }
}
