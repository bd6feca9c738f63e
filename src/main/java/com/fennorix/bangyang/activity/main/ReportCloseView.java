/*
 * Loading view that can close itself after a successful report.
 */
package com.fennorix.bangyang.activity.main;

import com.fennorix.android.mvp.LoadingView;

public interface ReportCloseView  extends LoadingView{
    void closeView();
}
