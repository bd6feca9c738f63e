/*
 * Turns a dynamics-list reply into MyDynamicInfoBean objects and hands them to the view of the
 * presenter that made the request. A failed reply only shows its message as a toast. Each bean
 * gets its row's own fields plus the page-level totals copied from the response. The load type
 * stored in page decides which view callback receives the list.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 动态列表请求回调 */
class DynamicListResponseHandler extends ResponseHandler{
    private List<MyDynamicInfoBean> dynamics= null;
    DynamicListPresenter presenter;
    /**
     * Holds the load type from DynamicListPresenter.loadDynamics, 0 for refresh and 1 for load
     * more, not a page number.
     */
    int page;
    public DynamicListResponseHandler(DynamicListPresenter presenter, LoadingView view, int page) {
        super(view);
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onResponse(Response response) {
        if(!response.isSucceed()){
            presenter.dynamicListView.showToast(response.getResMsg());
            return;
        }

        // Each element of rows maps field names to string values; when the list is empty no bean
        // is built, but the empty list is still passed to the view below.
        List<Map<String,String>> myDynamicInfoBeanList = response.getListData("rows");

        dynamics = new ArrayList<MyDynamicInfoBean>();
        for (Map<String, String> item : myDynamicInfoBeanList) {
            MyDynamicInfoBean dyDetailBean=new MyDynamicInfoBean();

            dyDetailBean.setResCode(response.getResCode());
            dyDetailBean.setResMsg(response.getResMsg());
            dyDetailBean.setPageSize(response.getString("pageSize"));
            dyDetailBean.setCountSize(response.getString("countSize"));
            dyDetailBean.setCurrPage(response.getString("currPage"));
            dyDetailBean.setTotalPages(response.getString("totalPages"));

            dyDetailBean.setContent(item.get("content"));
            dyDetailBean.setCreateTime(item.get("createTime"));
            dyDetailBean.setLaud(item.get("laud"));
            dyDetailBean.setImgRes(item.get("imgRes"));
            dyDetailBean.setTrendId(item.get("trendId"));

            dynamics.add(dyDetailBean);
            }
        if(page == 0){
            if(dynamics!=null){
                presenter.dynamicListView.onDynamicsLoaded(dynamics,page);
            }
        }else{
        if(dynamics!=null) {
            // For load more, a batch of fewer than 10 rows, say 7, goes to onMoreDynamicsLoaded,
            // while a batch of 10 or more goes to onDynamicsLoaded.
            if(dynamics.size()<10){
                presenter.dynamicListView.onMoreDynamicsLoaded(dynamics,page);
            }else{
                presenter.dynamicListView.onDynamicsLoaded(dynamics, page);
                }
            }
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
