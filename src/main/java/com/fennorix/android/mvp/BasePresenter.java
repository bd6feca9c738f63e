/*
 * Holds the context and the LoadingView a presenter reports to. The one-argument constructor
 * leaves the context null.
 */
package com.fennorix.android.mvp;

import android.content.Context;

public class BasePresenter {
    public Context context = null;
    public LoadingView view = null;

    public BasePresenter(Context context, LoadingView baseView) {
        this.context = context;
        this.view = baseView;
    }

    public BasePresenter(LoadingView baseView) {
        this(null, baseView);
    }

}
