/*
 * Parses the response to QuestionDetailsPresenter.loadDetail. onSuccess rebuilds presenter.detail
 * from the answerQuest rows and presenter.answers from the list rows. onFinish then hands them to
 * the view if that view is a QuestionListView. mode 0 means a first-page load and any other value
 * means appending a page. succeeded records whether this response was accepted.
 */
package com.fennorix.bangyang.activity.main.Question;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.ResourceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AnswerListHandler extends HttpResponseHandler {
    final QuestionDetailsPresenter presenter;
    final int mode;
    /**
     * Set only when the response reports success. It stays false if the response failed or
     * onSuccess never ran.
     */
    private boolean succeeded;

    AnswerListHandler(QuestionDetailsPresenter presenter, LoadingView loadingView, int mode) {
        super(loadingView);
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Response response) {
        if (response.isSucceed()) {
            succeeded = true;
            List<Map<String, String>> details = response.getListData("answerQuest");
            // A new QuestionInfo replaces the old one before the loop. With several answerQuest
            // rows the last row's values win, and with none the detail stays empty.
            presenter.detail = new QuestionInfo();
            for (Map<String, String> map : details) {
                // Setters are paired with keys the way QuestionDetailsActivity.bindDetail reads
                // them back: sourceChannel carries creatorID, trueName carries aqDetail, creatorId
                // carries createTime, gradeId carries imgUri, classId carries gradeID and
                // createTime carries subjectID. Changing one side requires changing the other.
                presenter.detail.setSourceChannel(map.get("creatorID"));
                presenter.detail.setAqName(map.get("username"));
                presenter.detail.setTrueName(map.get("aqDetail"));
                presenter.detail.setAqId(map.get("aqID"));
                presenter.detail.setClassId(map.get("gradeID"));
                presenter.detail.setCreateTime(map.get("subjectID"));
                presenter.detail.setCreatorId(map.get("createTime"));
                presenter.detail.setGradeId(map.get("imgUri"));
                presenter.detail.setSubjectId(map.get("classID"));
                presenter.detail.setAqDetail(map.get("schoolID"));
                presenter.detail.setAnswerNum(map.get("aqName"));
                presenter.detail.setImgUri(map.get("sourceChannel"));
            }
            List<Map<String, String>> list = response.getListData("list");
            // Each response gets a fresh list holding only this page. showQuestions swaps it in
            // for mode 0 and appends it for other modes.
            presenter.answers = new ArrayList<>();
            for (Map<String, String> map : list) {
                ResourceBean resourceBean = new ResourceBean();
                resourceBean.setName(map.get("resultDetail"));
                resourceBean.setTitle(map.get("trueName"));
                resourceBean.setAvatar(map.get("createTime"));
                resourceBean.setContent(map.get("creatorID"));
                resourceBean.setCode(map.get("imgUri"));
                resourceBean.setUrl(map.get("resultID"));
                resourceBean.setRemark(map.get("isUse"));
                resourceBean.setTag(map.get("sourceChannel"));
                presenter.answers.add(resourceBean);
            }
        } else {
            // On failure, detail and answers keep the previous load's values, and onFinish passes
            // them on only for mode 0. Before any success answers is null and nothing is shown.
            presenter.loadingView.showToast("加载榜样信息失败:" + response.getResCode());
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.loadingView instanceof QuestionListView) {
            QuestionListView view = (QuestionListView) presenter.loadingView;
            // mode 0 shows whatever answers exist, even after a failure. Other modes also require
            // succeeded.
            if (presenter.answers != null && (mode == 0 || succeeded)) {
                if (mode == 0) {
                    view.showQuestions(presenter.detail, presenter.answers, mode);
                } else {
                    // A full page of 10 rows goes to showQuestions. A shorter page, for example 4
                    // rows or none, goes to onNoMoreData, which appends it and stops further
                    // loading.
                    if (presenter.answers.size() == 10) {
                        view.showQuestions(presenter.detail, presenter.answers, mode);
                    } else {
                        view.onNoMoreData(presenter.answers);
                    }
                }
            }
        }
    }
}
