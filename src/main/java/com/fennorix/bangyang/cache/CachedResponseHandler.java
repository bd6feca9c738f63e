package com.fennorix.bangyang.cache;

import android.content.Context;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.BaseResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.utils.FileCache;

import org.apache.http.Header;

/**
 * Caches every successful JSON body under cacheKey; when a request fails, the stored body is
 * replayed through handleResponse.
 */
public abstract class CachedResponseHandler extends BaseResponseHandler{

	private LoadingView loadingView=null;
	private FileCache cacheStore;
	private Context context;
	private String cacheKey;
	public abstract void handleResponse(Response response);
	
	public CachedResponseHandler(LoadingView loadingView, Context context, String cacheKey) {
		super(loadingView);
		this.loadingView=loadingView;
		this.context=context;
		this.cacheKey=cacheKey;
		cacheStore = FileCache.getInstance(context);
	}
	
	@Override
	public void onResponse(Response response) {
		// Only stores the body; in this class, handleResponse is reached only from onFailure.
		cacheStore.put(cacheKey, response.getJson().toString());
	}
	
	// on a failed request, hand on the cached response instead
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] errorResponse, Throwable e) {
		String responseString=cacheStore.getAsString(cacheKey);
		Response res;
		// If nothing is cached or parsing throws, the trace is printed and the failure goes on to
		// the base class instead of handleResponse.
		try {
			res = Response.createResponse(responseString);
			handleResponse(res);
		} catch (Exception e1) { 
			e1.printStackTrace();
			super.onFailure(statusCode, headers, errorResponse, e);
		}
	}
}
