/*
 * Requests one page of a college student's dynamics; DynamicListResponseHandler parses the reply
 * and hands it to the DynamicListView, so nothing useful is returned here.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;

import java.util.List;

/** 动态列表数据加载逻辑 */
public class DynamicListPresenter extends BasePresenter {
    DynamicListView dynamicListView=null;
    private Context context;
    public DynamicListPresenter(Context context, DynamicListView view) {
        super(context, view);
        this.dynamicListView=view;
        this.context = context;
    }
    /** 加载动态列表，结果通过视图回调返回
     * @param page 分页的页码
     * @return 始终返回 null
     */
    public List<MyDynamicInfoBean> loadDynamics(String collageStudentId,String page,int index){
        // The student id and page go into the URL built by trendListUrl, while the body carries
        // only the common parameters.
        RequestParams params= ApiUrls.buildCommonParams();
        // index is the load type, 0 for refresh and 1 for load more, and it ends up in the
        // handler's page field.
        HttpClient.post(ApiUrls.trendListUrl(collageStudentId, page), params, new DynamicListResponseHandler(this,dynamicListView,index));
        return null;
    }

}
