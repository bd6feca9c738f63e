/*
 * Empty view contract for the information list, adding nothing beyond LoadingView.
 */
package com.fennorix.bangyang.activity.main.Brand;

import com.fennorix.android.mvp.LoadingView;

public interface InformationView<T> extends LoadingView {
    
}
