/*
 * Turns the server's reply to a report into feedback. On failure it shows a toast with the
 * server's message and leaves the screen open; on success it shows a thank-you toast and closes
 * the screen.
 */
package com.fennorix.bangyang.activity.main;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.BaseResponseHandler;
import com.fennorix.android.service.http.Response;

class ReportResponseHandler extends BaseResponseHandler {
    final ReportPresenter presenter;

    ReportResponseHandler(ReportPresenter reportPresenter, LoadingView loadingView) {
        super(loadingView);
        presenter = reportPresenter;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()){
            presenter.reportView.showToast("举报失败."+ response.getResMsg());
        }else{
            presenter.reportView.showToast("举报成功，我们会根据您提供的内容做进一步审核");
            presenter.reportView.closeView();
        }
    }
}
