/*
 * Response handler that turns a successful dynamics response into beans through
 * MyDynamicPresenter.parseDynamics. It passes them to the view's showList with the load mode fixed
 * at construction. It holds no page number, so an empty page reaches showList as an empty list
 * rather than triggering showNoMore.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.cache.CachedResponseHandler;

import java.util.List;

class DynamicPageCallback extends CachedResponseHandler {
    final MyDynamicPresenter presenter;
    final int loadMode;
    /**
     * Holds the most recently parsed page; each response replaces it.
     */
    private List<MyDynamicInfoBean> beans= null;

    DynamicPageCallback(MyDynamicPresenter presenter, LoadingView view, Context context, String url,int loadMode) {
        super(view,context,url);
        this.presenter = presenter;
        this.loadMode = loadMode;
    }
    @Override
    public void onResponse(Response response) {
        super.onResponse(response);
        if(!response.isSucceed()){
            presenter.dynamicView.showToast(response.getResMsg());
        }else{
            beans = presenter.parseDynamics(response);
            presenter.dynamicView.showList(beans,loadMode);
        }
    }
    /**
     * Same parse-and-show path as a successful onResponse, but without the isSucceed check.
     */
    @Override
    public void handleResponse(Response response) {
        beans = presenter.parseDynamics(response);
        presenter.dynamicView.showList(beans,loadMode);
    }
}
