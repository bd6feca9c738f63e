/*
 * List screen view: LoadingView plus two callbacks that each take a list of E items.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

/**
 * 列表视图
 */
public interface ListDataView<E> extends LoadingView {

    void setItems(List<E> items);

    void addItems(List<E> items);

}
