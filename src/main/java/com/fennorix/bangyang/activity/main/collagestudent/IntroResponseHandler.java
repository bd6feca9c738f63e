/*
 * Builds a CollageStudentIntro from a profile reply and shows it through the presenter's
 * IntroView; a failed reply shows only its message as a toast.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.CollageStudentIntro;

/** 个人资料响应回调函数 */
class IntroResponseHandler extends ResponseHandler{
    CollageStudentIntroPresenter presenter;
    public IntroResponseHandler(CollageStudentIntroPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if(!response.isSucceed()){
            presenter.introView.showToast(response.getResMsg());
            return;
        }

        CollageStudentIntro intro=new CollageStudentIntro();
        // Each field is read as a string from the response by key: ppResId becomes the head image,
        // school becomes the university, and the three school keys fill the education history.
        intro.setName(response.getString("name"));
        intro.setAccompanyNum(response.getString("accompanyNum"));
        intro.setHeadUrl(response.getString("ppResId"));
        intro.setUni(response.getString("school"));
        intro.setMajor(response.getString("major"));
        intro.setTeachStyle(response.getString("accompanyFeature"));
        intro.setIntroduce(response.getString("introduce"));
        intro.setPrimarySchool(response.getString("primary_school"));
        intro.setMiddleSchool(response.getString("middle_school"));
        intro.setHighSchool(response.getString("high_school"));
        // showIntro is reached only on success, so the view gets no intro when a request fails.
        presenter.introView.showIntro(intro);
    }
}
