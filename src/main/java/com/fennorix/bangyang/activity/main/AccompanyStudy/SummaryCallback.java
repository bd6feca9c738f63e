/*
 * Builds SummaryItems from the "summaryList" data, stores them in the presenter's summaries field,
 * and shows that list on the view when the request finishes.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SummaryCallback extends ResponseCallback {
    final SummaryPresenter presenter;

    SummaryCallback(SummaryPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response response) {
        // On failure summaries keeps its previous value, so onFinish shows the last loaded list
        // again, or nothing if no list has been loaded yet.
        if (!response.isSucceed()) {
            presenter.summaryView.showToast("数据加载失败:" + response.getResCode());
        } else {
            // A new list replaces the old one on each successful response, so old summaries never
            // mix in; a missing or empty summaryList gives an empty list.
            presenter.summaries = new ArrayList<>();
            List<Map<String, String>> listData = response.getListData("summaryList");
            if (listData != null && listData.size() > 0) {
                for (Map<String, String> data : listData) {
                    SummaryItem item = new SummaryItem();
                    item.setContent(data.get("content"));
                    item.setCourseId(data.get("courseId"));
                    item.setCreateTime(data.get("createTime"));
                    item.setId(data.get("id"));
                    item.setImgId(data.get("imgId"));
                    item.setOrderId(data.get("orderId"));
                    item.setReceivedUserId(data.get("receivedUserId"));
                    item.setSendUserId(data.get("sendUserId"));
                    presenter.summaries.add(item);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.summaries != null) {
            presenter.summaryView.showList(presenter.summaries);
        }
    }
}
