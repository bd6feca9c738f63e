/*
 * Handles the response to QuestionDetailsPresenter.loadAnswers. It builds a QuestionDescBean from
 * the questionDetails map and adds one QuesAnswer per row of rows. The result goes to the view if
 * that view is a ListAppendView. flag holds the currentPage string the request was sent with.
 */
package com.fennorix.bangyang.activity.main.Question;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.activity.main.AccompanyStudy.ListAppendView;
import com.fennorix.bangyang.bean.QuestionDescBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class QuestionDescHandler extends HttpResponseHandler {
    final QuestionDetailsPresenter presenter;
    final int mode;
    final String flag;

    QuestionDescHandler(QuestionDetailsPresenter presenter, LoadingView loadingView, int mode, String flag) {
        super(loadingView);
        this.presenter = presenter;
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Response response) {
        if (response.isSucceed()) {
            QuestionDescBean bean = new QuestionDescBean();
            Map<String, Object> map = response.getMap("questionDetails");
            bean.setCreateTime((String) map.get("createTime"));
            bean.setCompanionLevelId((String) map.get("companionLevelId"));
            bean.setContent((String) map.get("content"));
            bean.setSendUserID((String) map.get("sendUserID"));
            bean.setStuName((String) map.get("stuName"));
            bean.setSubject((String) map.get("subject"));
            bean.setTitle((String) map.get("title"));
            String imgID = (String) map.get("imgID");
            // Splitting on commas turns "7,9" into two ids, and an empty string into one empty
            // element.
            String[] imgIds = imgID.split(",");
            bean.setImgID(imgIds);
            List<QuestionDescBean.QuesAnswer> answers = new ArrayList<>();
            List<Map<String, String>> lists = response.getListData("rows");
            for (Map<String, String> hashMap : lists) {
                // bean.new creates a QuesAnswer inner instance tied to this bean.
                QuestionDescBean.QuesAnswer answer = bean.new QuesAnswer();
                answer.setSendUserID(hashMap.get("sendUserID"));
                answer.setCreateTime(hashMap.get("createTime"));
                answer.setContent(hashMap.get("content"));
                answer.setReceivedUserID(hashMap.get("receivedUserID"));
                // The nickName key fills the teacher name.
                answer.setTeacherName(hashMap.get("nickName"));
                answer.setPpResId(hashMap.get("ppResId"));
                String imgIdStr = hashMap.get("imgID");
                String[] idArray = imgIdStr.split(",");
                answer.setImgID(idArray);
                answers.add(answer);
            }
            bean.setQuesAnswers(answers);
            if (presenter.loadingView instanceof ListAppendView) {
                ListAppendView view = (ListAppendView) presenter.loadingView;
                // The question is shown for every mode, before the answer list is replaced or
                // appended.
                view.showItem(bean);
                // mode 0 replaces the list and mode 1 appends to it. Any other mode leaves the
                // list untouched.
                if (mode == 0) {
                    view.showList(answers);
                } else if (mode == 1) {
                    view.appendList(answers);
                }
                if ("1".equals(flag)) {
                }
            }
        } else {
            presenter.loadingView.showToast("加载疑问信息失败:" + response.getResCode());
        }
    }

}
