package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.cache.CachedResponseHandler;

import java.util.List;

/**
 * Passes the parsed page straight to showList, so an empty page reaches the view as an empty list.
 */
class DynamicPageCallback extends CachedResponseHandler {
    final MyDynamicPresenter presenter;
    final int page;
    /**
     * Holds the most recently parsed page; each response replaces it.
     */
    private List<MyDynamicInfoBean> beans= null;

    DynamicPageCallback(MyDynamicPresenter presenter, LoadingView view, Context context, String url,int page) {
        super(view,context,url);
        this.presenter = presenter;
        this.page = page;
    }
    @Override
    public void onResponse(Response response) {
        super.onResponse(response);
        if(!response.isSucceed()){
            presenter.dynamicView.showToast(response.getResMsg());
        }else{
            beans = presenter.parseDynamics(response);
            presenter.dynamicView.showList(beans,page);
        }
    }
    @Override
    public void handleResponse(Response response) {
        // There is no success check here, unlike onResponse. rows must be present, or
        // parseDynamics throws.
        beans = presenter.parseDynamics(response);
        presenter.dynamicView.showList(beans,page);
    }
}
