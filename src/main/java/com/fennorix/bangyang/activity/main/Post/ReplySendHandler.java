/*
 * Handles the answer to sending a reply: a failure shows the server's message as a toast, while
 * success asks the reply view to show its confirmation dialog.
 */
package com.fennorix.bangyang.activity.main.Post;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

class ReplySendHandler extends ResponseHandler {
    final ReplyPresenter presenter;

    ReplySendHandler(ReplyPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.replyView.showToast(response.getResMsg());
        } else {
            presenter.replyView.showConfirmDialog();
        }
    }
}
