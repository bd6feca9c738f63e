package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.cache.CachedResponseHandler;

/**
 * key carries the dtype passed to renderPage, so with dtype "1" an empty page never reaches
 * showNoMore.
 */
class DynamicListCallback extends CachedResponseHandler{

    final MyDynamicPresenter presenter;
    final String key;
    final int page;

    DynamicListCallback(MyDynamicPresenter presenter, LoadingView view, Context context, String url,String key,int page) {
        super(view,context,url);
        this.presenter = presenter;
        this.key = key;
        this.page = page;
    }
    @Override
    public void onResponse(Response response) {
        super.onResponse(response);
        // A failed response only shows its message and leaves the list unchanged.
        if(!response.isSucceed()){
            presenter.dynamicView.showToast(response.getResMsg());
        }else{
            presenter.renderPage(response,key,page);
        }
    }
    @Override
    public void handleResponse(Response response) {
        // Renders without checking isSucceed.
        presenter.renderPage(response,key,page);
    }
}
