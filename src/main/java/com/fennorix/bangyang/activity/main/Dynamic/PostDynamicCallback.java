/*
 * Handles the reply to DynamicPresenter.postDynamic. A failure shows a toast with the server's
 * message and keeps the screen open; success calls showConfirmDialog, which in AddDynamicActivity
 * returns RESULT_OK and finishes.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

class PostDynamicCallback extends ResponseHandler {
    final DynamicPresenter presenter;
    PostDynamicCallback(DynamicPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }
    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.publishView.showToast("提问发送失败："+response.getResMsg());
        } else {
            presenter.publishView.showConfirmDialog();
        }
    }
}
