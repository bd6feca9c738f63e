/*
 * Screen contract for showing grouped contacts; showToast and the other loading hooks come from
 * LoadingView.
 */
package com.fennorix.bangyang.activity.main.message;

import android.util.SparseArray;

import com.fennorix.android.mvp.LoadingView;

public interface MessageView<T> extends LoadingView {
    void showMessages(SparseArray<T> messages);
}
