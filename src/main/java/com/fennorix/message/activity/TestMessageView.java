/*
 * Marker view interface for the test screen, adding nothing to LoadingView.
 */
package com.fennorix.message.activity;

import com.fennorix.android.mvp.LoadingView;

public interface TestMessageView extends LoadingView {

}
