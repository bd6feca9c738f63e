/*
 * Turns the all-orders list's pull and load-more gestures into order requests on the host
 * MyOrderActivity, whose page counter all three tabs share.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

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
        // Loading more bumps the page the three tabs share and requests type 1.
        MyOrderActivity host = (MyOrderActivity) fragment.activity;
        host.page++;
        host.loadOrders(host.page, 1, 0);
        // Called right after the request is made, not when its result arrives.
        fragment.listView.completeRefresh();
    }

    @Override
    public void onRefresh() {
        MyOrderActivity host = (MyOrderActivity) fragment.activity;
        // A refresh restarts paging at page 1 with type 0, so the next load-more asks for page 2.
        host.page = 1;
        host.loadOrders(host.page, 0, 0);
        fragment.listView.completeRefresh();
    }
}
