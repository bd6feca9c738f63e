package com.fennorix.bangyang.ui;

/**
 * 刷新的接口
 *
 */
public interface RefreshListener {

    /**
     * 下拉刷新
     */
    void onRefresh();

}
