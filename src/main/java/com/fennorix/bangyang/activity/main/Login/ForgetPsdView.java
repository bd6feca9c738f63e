/*
 * Screen contract for the password reset, adding a success notification to LoadingView.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.android.mvp.LoadingView;

public interface ForgetPsdView<T> extends LoadingView {

    void onResetSucceeded();
}
