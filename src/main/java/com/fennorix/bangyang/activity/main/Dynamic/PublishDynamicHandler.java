/*
 * Callback for the dynamic update request. A failure shows a toast with the result code appended;
 * success asks the publish view to show its confirm dialog.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

class PublishDynamicHandler extends HttpResponseHandler {


    final PublishDynamicPresenter presenter;
    PublishDynamicHandler(PublishDynamicPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;

    }
    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            // Appends the result code, not the message, to the toast text.
            presenter.publishView.showToast("提问发送失败." + response.getResCode());
        } else {
            presenter.publishView.showConfirmDialog();
        }
    }
}
