package com.fennorix.bangyang.ui.customlistview;

import com.example.zqjar.ui.customlistview.OnRefreshListener;

/**
 * 下拉刷新(onRefresh)、加载更多(onLoadMore)和滑动(onScroll)的监听, 由 RefreshListView 回调。
 */
public interface RefreshLoadListener extends OnRefreshListener {
}
