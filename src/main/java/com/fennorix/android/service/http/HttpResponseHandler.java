package com.fennorix.android.service.http;

import com.fennorix.android.mvp.LoadingView;

/**
 * BaseResponseHandler under the name its callers use.
 */
public class HttpResponseHandler extends BaseResponseHandler {

	public HttpResponseHandler() {
	}

	public HttpResponseHandler(LoadingView loadingView) {
		super(loadingView);
	}
}
