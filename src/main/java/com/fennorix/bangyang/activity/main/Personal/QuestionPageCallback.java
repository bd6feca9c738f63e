/*
 * Turns the question-page reply into MediaBean objects and pushes them to the presenter's view.
 * Depending on loadMode the new page either replaces the list or is appended to it, and a short
 * page signals the end. A failed reply only shows a toast with the result code and leaves the list
 * as it was.
 */
package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseCallback;
import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.bean.MediaBean;
import com.fennorix.bangyang.utils.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class QuestionPageCallback extends ResponseCallback {
    final  int loadMode;
    final String page;
    final QuestionListPresenter presenter;


    /**
     * Rebuilt on each successful response and left null when the reply fails.
     */
    List<MediaBean> questions = null;

    QuestionPageCallback(QuestionListPresenter presenter, int loadMode, String page) {
        this.presenter = presenter;
        this.loadMode = loadMode;
        this.page = page;
    }

    @Override
    public void onResponse(Response response) {
        AppLog.log(QuestionListPresenter.class, response.getJson(), AppConfig.DEBUG);
        if (!response.isSucceed()) {
            presenter.view.showToast("加载用户疑问信息失败:" + response.getResCode());
        } else {

            questions = new ArrayList<MediaBean>();

            // MediaBean's generic fields are reused here under the mapping in the trailing notes,
            // and code that reads these beans relies on the same mapping.
            List<Map<String, String>> objects = response.getListData("list");
            for (Map<String, String> object : objects) {
                MediaBean questionBean = new MediaBean();
                questionBean.setName(object.get("aqName"));//标题
                questionBean.setCode(object.get("aqDetail"));//内容
                questionBean.setTitle(object.get("aqID"));//疑问id
                questionBean.setType(object.get("creatorID"));//创建者id
                questionBean.setContent(object.get("createTime"));//时间
                questionBean.setRemark(object.get("questionNum"));//疑问数量
                questionBean.setTag(object.get("subjectID"));//科目
                String str = object.get("imgUri");
                // A comma-separated value such as "a.jpg,b.jpg" becomes a two-element array; an
                // empty or missing imgUri leaves the image array unset.
                if (!StringChecker.isEmpty(str) && str != null) {
                    questionBean.setImgRes(str.split(","));
                }

                questions.add(questionBean);
            }

                // 0：刷新，1：加载更多
                if (loadMode == 0) {
                    presenter.view.showList(questions);
                } else if (loadMode == 1) {
                    presenter.view.appendList(questions);
                }

                // Any loadMode other than 0 or 1 parses the page but shows nothing. Page must
                // parse as an integer, and page "0" never triggers the end marker; page "2"
                // returning 7 rows calls showEnd, while 10 rows does not.
                if (Integer.parseInt(page) != 0 && questions.size() < 10) {
                    presenter.view.showEnd();
                }
        }
    }
}
