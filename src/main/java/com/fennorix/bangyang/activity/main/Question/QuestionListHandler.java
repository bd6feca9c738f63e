/*
 * Handles the response to the home question list request from QuestionPresenter.loadMyQuestions.
 * It reads the "list" key and rebuilds the presenter's shared questions list. When the request
 * ends, it passes that list to the view, with pageType choosing which view calls are made.
 */
package com.fennorix.bangyang.activity.main.Question;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.AccountBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class QuestionListHandler extends ResponseHandler {
    final QuestionPresenter presenter;
    final int pageType;

    QuestionListHandler(QuestionPresenter presenter, LoadingView view, int pageType) {
        super(view);
        this.presenter = presenter;
        this.pageType = pageType;
    }

    @Override
    public void onSuccess(Response response) {
        if (!response.isSucceed()) {
            presenter.view.showToast("加载疑问信息失败:" + response.getResCode());
        } else {
            List<Map<String, String>> mapList = response.getListData("list");
            // Each successful response replaces the list; a failed response shows the result code
            // in a toast and leaves the earlier list unchanged.
            presenter.questions = new ArrayList<AccountBean>();
            for (Map<String, String> map : mapList) {
                AccountBean accountBean = new AccountBean();
                accountBean.setStatus(map.get("createTime"));
                accountBean.setContent(map.get("answerNum"));
                accountBean.setCode(map.get("subjectID"));
                accountBean.setTag(map.get("aqID"));
                accountBean.setAvatar(map.get("aqDetail"));
                accountBean.setName(map.get("gradeID"));
                accountBean.setType(map.get("classID"));
                accountBean.setRemark(map.get("trueName"));
                accountBean.setSubject(map.get("aqName"));
                accountBean.setUrl(map.get("creatorID"));
                accountBean.setNote(map.get("sourceChannel"));
                accountBean.setTitle(map.get("imgUri"));

                presenter.questions.add(accountBean);
            }
        }
    }

    @Override
    public void onFinish() {

        super.onFinish();
        if (pageType == 0) {
            presenter.view.showAnswersPage(presenter.questions, pageType);
        } else {
            // A full page of exactly 10 items is only shown as a page. Any other size, e.g. 4 or 0
            // items, is also sent to showAnswers. This differs from QuestionFetchHandler's
            // below-10 test only when more than 10 items come back.
            if (presenter.questions.size() == 10) {
                presenter.view.showAnswersPage(presenter.questions, pageType);
            }else{
                presenter.view.showAnswersPage(presenter.questions, pageType);
                presenter.view.showAnswers(presenter.questions);
            }
        }
    }

}
