/*
 * Converts the task detail response into a ProfileBean and passes it to the task view's showItem;
 * a failed response shows a toast with the result code instead.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseCallback;
import com.fennorix.bangyang.bean.ProfileBean;

class TaskDetailCallback extends ResponseCallback {
    final TaskPresenter presenter;

    TaskDetailCallback(TaskPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response response) {
        if (!response.isSucceed()) {
            presenter.taskView.showToast("加载任务详情失败:" + response.getResCode());
        } else {
            // ProfileBean setters hold task fields: city holds the id, grade the content, phone
            // the creation time, school the evaluation, address the image id, remark the finish
            // flag, gender the report content, title the report image id, subject the report time,
            // email the title, and avatar the student name. The showItem side must read them the
            // same way.
            ProfileBean detail = new ProfileBean();
            detail.setCity(response.getString("id"));
            detail.setGrade(response.getString("content"));
            detail.setPhone(response.getString("createTime"));
            detail.setSchool(response.getString("evaluate"));
            detail.setAddress(response.getString("imgID"));
            detail.setRemark(response.getString("isFinish"));
            detail.setGender(response.getString("reportContent"));
            detail.setTitle(response.getString("reportImgID"));
            detail.setSubject(response.getString("reportTime"));
            detail.setEmail(response.getString("title"));
            detail.setAvatar(response.getString("studentName"));
            presenter.taskView.showItem(detail);
        }
    }
}
