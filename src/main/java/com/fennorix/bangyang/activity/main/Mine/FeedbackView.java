/*
 * Loading view that can also close the feedback screen, which FeedbackCallback requests after a
 * successful submission.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;

public interface FeedbackView extends LoadingView {
	void finishFeedback();
}
