package com.fennorix.android.service.http;

import android.util.Log;

import com.fennorix.android.mvp.LoadingView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Parses each reply into a Response and hands it on: onSuccess(Response) calls onResponse, which
 * calls handleResponse, so a subclass overrides the one hook it needs. A reply that says failure
 * comes through these hooks too, with isSucceed() false; a network failure, an HTTP error or a
 * body that is no JSON reaches onFailure. The LoadingView, where given, shows while the request
 * runs.
 */
public class BaseResponseHandler extends AsyncHttpResponseHandler {

	private static final String TAG = "http";

	private LoadingView loadingView;

	public BaseResponseHandler() {
	}

	public BaseResponseHandler(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		Response response;
		try {
			response = Response.createResponse(new String(body, getCharset()));
		} catch (Exception e) {
			onFailure(statusCode, headers, body, e);
			return;
		}
		onSuccess(response);
	}

	public void onSuccess(Response response) {
		onResponse(response);
	}

	public void onResponse(Response response) {
		handleResponse(response);
	}

	public void handleResponse(Response response) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		Log.w(TAG, "request failed: " + statusCode, error);
	}

	@Override
	public void onStart() {
		if (loadingView != null) {
			loadingView.showLoading(null);
		}
	}

	@Override
	public void onFinish() {
		if (loadingView != null) {
			loadingView.hideLoading();
		}
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		if (loadingView != null) {
			loadingView.onProgress(bytesWritten, totalSize);
		}
	}
}
