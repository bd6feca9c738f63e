/*
 * Receives the contacts reply for MessagePresenter.loadMessages, parses it into three groups
 * through the presenter, and hands them to the view when the request finishes.
 */
package com.fennorix.bangyang.activity.main.message;

import android.content.Context;
import android.util.SparseArray;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.MessageBean;
import com.fennorix.bangyang.cache.CachedResponseHandler;

import java.util.List;

class MessageCallback extends CachedResponseHandler {
    final MessagePresenter presenter;

    MessageCallback(MessagePresenter presenter, LoadingView view, Context context, String url) {
        super(view, context, url);
        this.presenter = presenter;
    }

    /**
     * There is one SparseArray per request, and each fillGroups call overwrites keys 0 to 2, so a
     * later reply replaces an earlier one. If no fill runs, onFinish shows an empty array and
     * every group has zero children.
     */
    private SparseArray<List<MessageBean>> groups = new SparseArray<>();

    @Override
    public void onResponse(Response response) {
        super.onResponse(response);
        if (!response.isSucceed()) {
            // showToast is inherited from LoadingView, which MessageView extends.
            presenter.messageView.showToast(response.getResMsg());
        } else {
            presenter.fillGroups(response, groups);

        }
    }

    @Override
    public void handleResponse(Response response) {
        presenter.fillGroups(response, groups);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (groups != null) {
            presenter.messageView.showMessages(groups);
        }
    }

}
