/*
 * Builds and sends the topic list request for the forum fragment; the response goes to a
 * ForumTopicResponseHandler that holds this presenter, the view and the refresh-or-append type.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.UserCardBean;

import java.util.List;

public class ForumPresenter extends BasePresenter {
    ForumListView forumView = null;
    List<UserCardBean> topics = null;

    public ForumPresenter(Context context, ForumListView v) {
        super(context, v);
        forumView = v;
    }
    /**
     * @param page            页码
     * @param type            刷新或者追加类型 0:刷新
     * @param str             为 0 时按学校获取
     */
    public void loadTopics(String classOrHometown, String page, final int type,String str) {
        RequestParams ps = ApiUrls.buildCommonParams();
        String allSchoolUrl;
        // Example: str "0" with id "12" and page "1" uses getBySchoolUrl("12", "1"); any other
        // str, null included, uses myHomeUrl with the same arguments.
        if ("0".equals(str)) {
            allSchoolUrl = ApiUrls.getBySchoolUrl(classOrHometown, page);
        } else {
            allSchoolUrl=ApiUrls.myHomeUrl(classOrHometown,page);
        }
        HttpClient.sendRequest(allSchoolUrl, ps, new ForumTopicResponseHandler(this,forumView,type));
    }
   }
