/*
 * Connects PayCompleteFragment's list gestures to the host MyOrderActivity's loadOrders, passing
 * index 2.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class PayCompleteScrollListener implements RefreshLoadListener {
    final PayCompleteFragment fragment;

    PayCompleteScrollListener(PayCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MyOrderActivity host = (MyOrderActivity) this.fragment.activity;
        // A refresh resets the host's shared page counter to 1 and requests with loadType 0, which
        // replaces the list.
        host.page = 1;
        host.loadOrders(host.page, 0, 2);
        this.fragment.listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        MyOrderActivity host = (MyOrderActivity) this.fragment.activity;
        // Load more advances the same page counter that PayProgressScrollListener uses, and
        // requests with loadType 1, which appends.
        host.page++;
        host.loadOrders(host.page, 1, 2);
        this.fragment.listView.stopRefresh();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
