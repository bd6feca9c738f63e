package com.fennorix.android.service.http;

import com.fennorix.android.mvp.LoadingView;

/**
 * BaseResponseHandler under the name its callers use.
 */
public class HttpCallback extends BaseResponseHandler {

	public HttpCallback() {
	}

	public HttpCallback(LoadingView loadingView) {
		super(loadingView);
	}
}
