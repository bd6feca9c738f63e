/*
 * Builds the request for one page of areas under a parent area id and sends it with an
 * AreaListCallback that reports to the SchoolListView given at construction.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;

public class AreaSearchPresenter extends BasePresenter{

    /**
     * The same object passed to the superclass as the loading view; AreaListCallback reads it to
     * show results.
     */
    SchoolListView schoolListView;
    public AreaSearchPresenter(Context context, SchoolListView loadingView) {
        super(context, loadingView);
        schoolListView=loadingView;
    }

    public void loadSchools(String pageNumber, String pageSize, String areaName, int loadMode, String areaPID, int type){

        RequestParams params = ApiUrls.buildCommonParams();

        // Type 0, 1 or 2 sends levels "1", "2" or "3"; any other type sends no levels parameter at
        // all.
        if(type==0){
            params.put("levels","1");
        }else if(type==1){
            params.put("levels", "2");
        }else if(type==2){
            params.put("levels", "3");
        }
        params.put("pageSize",pageSize);
        params.put("pageNumber",pageNumber);
        params.put("areaPID",areaPID);
        HttpClient.request(ApiUrls.getAreaUrl(), params, new AreaListCallback(this,schoolListView,loadMode));
    }

}
