/*
 * Presenter of the post screen that starts network requests and leaves the results to handlers
 * writing back into its fields. loadPostList requests one page, and PostListHandler fills postBean
 * and drives postView; loadLaudSum posts a laud for a user and topic, answered by LaudSumHandler.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.PostBean;

public class PostPresenter extends BasePresenter {

    PostView postView;
    /**
     * Latest loaded page of the topic, replaced by PostListHandler on each successful load; null
     * until the first one arrives.
     */
    PostBean postBean;

    public PostPresenter(Context context, PostView postView) {
        super(context, postView);
        this.postView = postView;
    }

    public void loadPostList(String topicId, String currPage, int pageType) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("topicId", topicId);
        params.put("currPage", currPage);
        HttpClient.post(ApiUrls.loadTopicUrl(topicId, currPage), params, new PostListHandler(this, postView,pageType,currPage));
    }
    public void loadLaudSum(String topicId, String userId) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("topicId", topicId);
        params.put("userId", userId);
        HttpClient.post(ApiUrls.saveLaudUrl(userId,topicId), params, new LaudSumHandler(this, postView));
    }
}
