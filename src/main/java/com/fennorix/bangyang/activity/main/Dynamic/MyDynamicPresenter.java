/*
 * Loads a user's dynamics page by page over HTTP and converts each row map into a
 * MyDynamicInfoBean for a DynamicListView. loadDynamics uses the session user and
 * DynamicListCallback, whose success path goes through renderPage and can signal the end of the
 * list. loadDynamicsFor accepts any user id and uses DynamicPageCallback, which goes through
 * parseDynamics and always calls showList. Both build the same common parameters and list URL, and
 * the callbacks reach back into dynamicView directly.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.db.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyDynamicPresenter extends BasePresenter{

    /**
     * Set by casting the constructor's view, so passing a LoadingView that is not a
     * DynamicListView throws ClassCastException.
     */
    DynamicListView dynamicView = null;
    private Context context;

    public MyDynamicPresenter(Context context, LoadingView view) {
        super(context, view);
        dynamicView = (DynamicListView) view;
        this.context = context;
    }

    /**
     * Builds one bean per row. The result code, message and page-level fields (pageSize,
     * countSize, currPage, totalPages) come from the top level of the response, so every bean on a
     * page carries the same copies. Expects the response to contain a rows list.
     */
    final List<MyDynamicInfoBean> parseDynamics(Response response) {

        List<Map<String, String>> rows = response.getListData("rows");
        List<MyDynamicInfoBean> biList = new ArrayList<>();
        for (Map<String, String> dataItem : rows) {
            MyDynamicInfoBean mBean = new MyDynamicInfoBean();
            mBean.setResCode(response.getResCode());
            mBean.setResMsg(response.getResMsg());

            mBean.setPageSize(response.getString("pageSize"));
            mBean.setCountSize(response.getString("countSize"));
            mBean.setCurrPage(response.getString("currPage"));
            mBean.setTotalPages(response.getString("totalPages"));

            mBean.setContent(dataItem.get("content"));
            mBean.setCreateTime(dataItem.get("createTime"));
            mBean.setLaud(dataItem.get("laud"));
            mBean.setImgRes(dataItem.get("imgRes"));
            mBean.setTrendId(dataItem.get("trendId"));

            biList.add(mBean);
        }
        return biList;
    }

    /**
     * Shows the rows for page. On an empty or missing list it calls showNoMore, except when page
     * is "1". page must not be null.
     */
    void renderPage(Response response,String page,final int loadMode) {
        List<Map<String, String>> rows = response.getListData("rows");
        List<MyDynamicInfoBean> biList = new ArrayList<>();
        // Null and empty rows both take the else branch. For example, page "3" with no rows calls
        // showNoMore, while page "1" with no rows calls neither showList nor showNoMore, so the
        // view keeps whatever it already showed.
        if (rows != null && rows.size() > 0) {
            for (Map<String, String> dataItem : rows) {
                MyDynamicInfoBean mBean = new MyDynamicInfoBean();
                mBean.setResCode(response.getResCode());
                mBean.setResMsg(response.getResMsg());
                mBean.setPageSize(response.getString("pageSize"));
                mBean.setCountSize(response.getString("countSize"));
                mBean.setCurrPage(response.getString("currPage"));
                mBean.setTotalPages(response.getString("totalPages"));
                mBean.setContent(dataItem.get("content"));
                mBean.setCreateTime(dataItem.get("createTime"));
                mBean.setLaud(dataItem.get("laud"));
                mBean.setImgRes(dataItem.get("imgRes"));
                mBean.setTrendId(dataItem.get("trendId"));

                biList.add(mBean);

            }
            dynamicView.showList(biList,loadMode);
        } else {
            if (!page.equals("1")){
                dynamicView.showNoMore();
            }

        }
    }

    /***
     * 获取自己的动态
     */
    public void loadDynamics(String page, final int loadMode) {

        // Builds the URL from the session user id and the page string; the callback keeps page and
        // loadMode so the reply can be rendered for that page.
        RequestParams params = ApiUrls.buildCommonParams();
        String url = ApiUrls.trendListUrl(AppSession.getUserId(), page);
        HttpClient.request(url, params, new DynamicListCallback(this, dynamicView, context, url, page, loadMode));
    }

    /***
     * 按传入的用户ID获取动态
     */
    public void loadDynamicsFor(String userId, String page, final int loadMode) {

        RequestParams params = ApiUrls.buildCommonParams();
        String url = ApiUrls.trendListUrl(userId, page);
        // DynamicPageCallback receives no page, so an empty result reaches the view as an empty
        // list rather than as showNoMore.
        HttpClient.request(url, params, new DynamicPageCallback(this, dynamicView, context, url, loadMode));
    }
}
