/*
 * Callbacks a presenter uses to drive a loading indicator, progress and short messages.
 */
package com.fennorix.android.mvp;

public interface LoadingView {
	void showLoading(String message);

	void onProgress(int current, int max);

	void hideLoading();

	void showToast(String message);
}
