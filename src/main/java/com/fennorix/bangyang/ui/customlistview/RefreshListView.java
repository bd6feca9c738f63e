/*
 * Maps the many method names that callers use onto a few inherited pull-to-refresh calls. Each
 * toggle alias reaches setPullEnabled, which passes its two flags to the inherited setHeadAndFoot.
 * Each finish alias calls the inherited onRefreshFinish, the no-more-data aliases call
 * showNoMoreData, and showLoading calls startRefresh. The class keeps no state of its own, so each
 * alias acts exactly like the inherited method it reaches.
 */
package com.fennorix.bangyang.ui.customlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的列表 (com.example.zqjar 的 RefreshListView), 带有各界面调用的方法名。
 */
public class RefreshListView extends com.example.zqjar.ui.customlistview.RefreshListView {

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置下拉刷新和加载更多的开关
     */
    public void setPullEnabled(boolean refreshEnabled, boolean loadMoreEnabled) {
        // Both flags pass through unchanged and in the same order. The five aliases below all
        // arrive here, so a change made here reaches all of them.
        setHeadAndFoot(refreshEnabled, loadMoreEnabled);
    }

    public void setRefreshLoadEnabled(boolean refreshEnabled, boolean loadMoreEnabled) {
        setPullEnabled(refreshEnabled, loadMoreEnabled);
    }

    public void setPullMode(boolean refreshEnabled, boolean loadMoreEnabled) {
        setPullEnabled(refreshEnabled, loadMoreEnabled);
    }

    public void setRefreshAndLoadEnabled(boolean refreshEnabled, boolean loadMoreEnabled) {
        setPullEnabled(refreshEnabled, loadMoreEnabled);
    }

    public void setRefreshEnabled(boolean refreshEnabled, boolean loadMoreEnabled) {
        setPullEnabled(refreshEnabled, loadMoreEnabled);
    }

    public void setPullEnable(boolean refreshEnabled, boolean loadMoreEnabled) {
        setPullEnabled(refreshEnabled, loadMoreEnabled);
    }

    /**
     * 刷新或加载更多完成
     */
    public void stopRefresh() {
        // Every finish alias below makes this same inherited call, whether it is named for refresh
        // or for load-more, so they are interchangeable.
        onRefreshFinish();
    }

    public void stopLoading() {
        onRefreshFinish();
    }

    public void onRefreshComplete() {
        onRefreshFinish();
    }

    public void finishLoading() {
        onRefreshFinish();
    }

    public void finishRefresh() {
        onRefreshFinish();
    }

    public void loadComplete() {
        onRefreshFinish();
    }

    public void onLoadMoreComplete() {
        onRefreshFinish();
    }

    public void finishLoad() {
        onRefreshFinish();
    }

    public void completeRefresh() {
        onRefreshFinish();
    }

    public void refreshComplete() {
        onRefreshFinish();
    }

    public void onLoadMoreFinish() {
        onRefreshFinish();
    }

    public void loadMoreComplete() {
        onRefreshFinish();
    }

    /**
     * 没有更多数据
     */
    public void setNoMoreData() {
        showNoMoreData();
    }

    public void onLoadAll() {
        showNoMoreData();
    }

    public void loadMoreEnd() {
        showNoMoreData();
    }

    public void showLoading() {
        startRefresh();
    }
}
