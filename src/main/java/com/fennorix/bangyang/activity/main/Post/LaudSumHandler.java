/*
 * Handles the server reply to a laud request and passes the resulting total to the post view. A
 * server error, or a laudSum that is empty or null, ends in a toast of the server message; on
 * success the raw JSON is logged before the check and a non-empty count string is shown.
 */
package com.fennorix.bangyang.activity.main.Post;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.utils.AppLog;

class LaudSumHandler extends ResponseHandler {
    final PostPresenter presenter;

    LaudSumHandler(PostPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.postView.showToast(response.getResMsg());
        } else {
            AppLog.log(PostPresenter.class, response.getJson(), AppConfig.threadCount);
            String laudSum = response.getString("laudSum");
            if ("".equals(laudSum) || laudSum == null) {
                presenter.postView.showToast(response.getResMsg());
            } else {
                presenter.postView.showLauds(laudSum);
            }
        }
    }
}
