/*
 * Loads a college student's profile: loadIntro posts the common parameters plus a numeric userId,
 * and IntroResponseHandler turns the reply into a CollageStudentIntro that it shows through the
 * IntroView given to the constructor.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;

/** 个人资料数据加载逻辑 */
public class CollageStudentIntroPresenter extends BasePresenter {
    IntroView introView=null;
    private Context context;
    public CollageStudentIntroPresenter(Context context, IntroView view) {
        super(context, view);
        this.introView=view;
        this.context = context;
    }

    /** 加载个人资料
     */
    public void loadIntro(String userId){
        RequestParams params= ApiUrls.buildCommonParams();
        // The id is sent as a long, so a null or non-numeric userId throws NumberFormatException
        // before any request is made.
        params.put("userId", Long.parseLong(userId));
        HttpClient.post(ApiUrls.getCollStuInfoRawUrl(), params, new IntroResponseHandler(this,introView));
    }

}
