/*
 * Sends a paged school-name search as a POST with the common API params and hands the reply to a
 * SchoolSearchCallback bound to this presenter's view.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;

public class SchoolSearchPresenter extends BasePresenter {

    SchoolListView view;
    public SchoolSearchPresenter(Context context, SchoolListView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Every value is sent as a string. mode is not sent; it goes to the callback to choose between
     * replacing and appending.
     */
    public void loadSchools(String pageNumber, String pageSize, String schoolName, int mode) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("schoolName", "" + schoolName);
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        String url = ApiUrls.getSchoolNameUrl();
        HttpClient.post(url, params, new SchoolSearchCallback(this,view,mode));

    }
}
