/*
 * Loading view notified through onSubmitted once a submission is done.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;

public interface SubmitView extends LoadingView {
	public void onSubmitted();
}
