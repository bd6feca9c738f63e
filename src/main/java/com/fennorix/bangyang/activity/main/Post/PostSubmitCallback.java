/*
 * Handles the server's answer to creating a topic. A failed response shows a toast followed by the
 * server's message, while a successful one lets the view set its result and close the page.
 */
package com.fennorix.bangyang.activity.main.Post;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

/**
 * 发帖完成后更新界面，成功时关闭该Activity
 */
class PostSubmitCallback extends HttpResponseHandler {
    final NewPostPresenter presenter;

    PostSubmitCallback(NewPostPresenter presenter, LoadingView loadingView)
    {
        super(loadingView);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response)
    {
        if (!response.isSucceed())
        {
            this.presenter.reportView.showToast("发帖失败." + response.getResMsg());
        }
        else
        {
            // showConfirmDialog sets result 300 and finishes the page.
            this.presenter.reportView.showConfirmDialog();
        }
    }

}
