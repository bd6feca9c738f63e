/*
 * Handles gestures the same way as PayCompleteScrollListener, but for PayProgressFragment and with
 * index 1 passed to loadOrders.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class PayProgressScrollListener implements RefreshLoadListener {
    final PayProgressFragment fragment;

    PayProgressScrollListener(PayProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MyOrderActivity host = (MyOrderActivity) this.fragment.activity;
        // page lives on the host activity, so a refresh here also resets paging for the other
        // fragment.
        host.page = 1;
        host.loadOrders(host.page, 0, 1);
        this.fragment.listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        MyOrderActivity host = (MyOrderActivity) this.fragment.activity;
        host.page++;
        host.loadOrders(host.page, 1, 1);
        // stopRefresh is called as soon as loadOrders returns, apart from the reply callback.
        this.fragment.listView.stopRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
