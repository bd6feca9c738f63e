/*
 * Loading view told whether a submission succeeded, through onSubmitted, or failed, through
 * onError.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;

public interface SubmitStatusView extends LoadingView {
	public void onSubmitted();
	public void onError();
}
