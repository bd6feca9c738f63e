/*
 * Loads a college student's detail page: loadFamous posts the student id, and
 * FamousResponseHandler fills this presenter's FamousBean and passes it to the FamousView.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.FamousBean;

/** 名师详情数据处理逻辑 */
public class FamousPresenter extends BasePresenter {
    FamousView famousView=null;
    /**
     * Created once and reused by every load, so each reply overwrites fields in place, and fields
     * that a stopped parse did not reach keep their earlier values.
     */
    FamousBean famous ;
    LocalBroadcastManager broadcastManager;
    public FamousPresenter(Context context, FamousView view) {
        super(context, view);
        this.famousView=view;
        famous = new FamousBean();
        broadcastManager=LocalBroadcastManager.getInstance(context);
    }

    /** 加载名师详情
     */
    public void loadFamous(String stuId){
        RequestParams params= ApiUrls.buildCommonParams();
        params.put("stuid", stuId);
        HttpClient.post(ApiUrls.getUniversityStudentInfoUrl(), params, new FamousResponseHandler(this,famousView));
    }


}
