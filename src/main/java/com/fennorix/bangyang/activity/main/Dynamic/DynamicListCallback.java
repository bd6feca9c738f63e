/*
 * Response handler that carries the requested page and load mode back to
 * MyDynamicPresenter.renderPage. When the response did not succeed, it shows the server message as
 * a toast instead.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.cache.CachedResponseHandler;

class DynamicListCallback extends CachedResponseHandler{

    final MyDynamicPresenter presenter;
    final String page;
    final int loadMode;

    DynamicListCallback(MyDynamicPresenter presenter, LoadingView view, Context context, String url,String page,int loadMode) {
        super(view,context,url);
        this.presenter = presenter;
        this.page = page;
        this.loadMode = loadMode;
    }
    @Override
    public void onResponse(Response response) {
        super.onResponse(response);
        if(!response.isSucceed()){
            presenter.dynamicView.showToast(response.getResMsg());
        }else{
            presenter.renderPage(response,page,loadMode);
        }
    }
    /**
     * Renders the given response without checking isSucceed, using the page and loadMode fixed at
     * construction.
     */
    @Override
    public void handleResponse(Response response) {
        presenter.renderPage(response,page,loadMode);
    }
}
