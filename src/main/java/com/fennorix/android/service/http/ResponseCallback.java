package com.fennorix.android.service.http;

import com.fennorix.android.mvp.LoadingView;

/**
 * BaseResponseHandler under the name its callers use.
 */
public class ResponseCallback extends BaseResponseHandler {

	public ResponseCallback() {
	}

	public ResponseCallback(LoadingView loadingView) {
		super(loadingView);
	}
}
