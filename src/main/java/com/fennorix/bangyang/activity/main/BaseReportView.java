/*
 * Loading view that shows a FacePhoto result, supplies a content id and reports progress.
 */
package com.fennorix.bangyang.activity.main;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.model.FacePhoto;

public interface BaseReportView extends LoadingView {

	void showResult(FacePhoto qrPhoto);
	String getContentId();
	@Override
	void onProgress(int current, int max);
}
