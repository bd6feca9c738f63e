package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseCallback;

class TaskEvaluateCallback extends ResponseCallback {
    final TaskPresenter presenter;

    TaskEvaluateCallback(TaskPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response response) {
        if (!response.isSucceed()) {
            presenter.taskView.showToast("评价任务失败:" + response.getResMsg());
        } else {
            // Order: toast, append the message, then have the task list reload its week; the context
            // must be a TaskDescActivity or the cast throws.
            presenter.taskView.showToast(response.getResMsg());
            presenter.taskView.showMessage(presenter.message);
            ((TaskDescActivity) presenter.context).notifyStarChangedAndFinish();

        }
    }
}
