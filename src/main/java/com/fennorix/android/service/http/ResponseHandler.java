package com.fennorix.android.service.http;

import com.fennorix.android.mvp.LoadingView;

/**
 * BaseResponseHandler under the name its callers use.
 */
public class ResponseHandler extends BaseResponseHandler {

	public ResponseHandler() {
	}

	public ResponseHandler(LoadingView loadingView) {
		super(loadingView);
	}
}
