package com.fennorix.android.service.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Sends every request of the app on one AsyncHttpClient; the handler gets the reply on the thread
 * that created it.
 */
public class HttpClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}

	public static void request(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		post(url, params, handler);
	}

	public static void sendRequest(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		post(url, params, handler);
	}

	/** The caching itself is the handler's (bangyang/cache/CachedResponseHandler). */
	public static void requestWithCache(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		post(url, params, handler);
	}
}
