/*
 * Requests one page of a user's questions and hands the reply to QuestionPageCallback, which
 * builds the beans and pushes them to the ZoneListView. It also adds to the per-question counts of
 * a list already shown and redisplays that list. The callback reads the view field directly for
 * toasts and list updates.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.util.StringChecker;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.MediaBean;

import java.util.List;
import java.util.ListIterator;

public class QuestionListPresenter extends BasePresenter {

    ZoneListView view;

    public QuestionListPresenter(Context context, ZoneListView view) {

        super(context, view);
        this.view = view;
    }

    /**
     * 加载用户疑问列表
     *
     * @param userId   用户id
     * @param page     当前页
     * @param loadMode 加载方式：0 刷新，1 加载更多
     */
    public void loadQuestionPage(final String userId, final String page, final int loadMode) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("uid", userId);
        params.put("currentPage", page);
        // Page size 10 must stay in step with QuestionPageCallback, which treats a reply with
        // fewer than 10 rows as the last page.
        params.put("pageSize", "10");
        // The same user, page and size go both into the URL and into the POST body.
        HttpClient.post(ApiUrls.listQuestionByUserUrl(userId, page, "10"),
                params, new QuestionPageCallback(this, loadMode, page));
    }

    /**
     * 合并疑问数量
     */
    public void mergeQuestionNum(String mId, String result, List<MediaBean> data) {
        // When mId or the list is empty nothing happens, not even a redisplay.
        if (!StringChecker.isEmpty(mId) && data.size() > 0) {

            ListIterator<MediaBean> iterator = data.listIterator();
            while (iterator.hasNext()) {
                MediaBean questionBean = iterator.next();
                if (questionBean.getTitle().equals(mId)) {
                    // Remark and result must both be decimal integers, or parseInt throws; for
                    // example, remark "4" with result "2" becomes "6", and a negative result
                    // lowers the count.
                    questionBean.setRemark("" + (Integer.parseInt(questionBean.getRemark()) + Integer.parseInt(result)));
                    iterator.set(questionBean);

                }
            }

            while (iterator.hasNext()) {
                data.add(iterator.next());
            }

            view.showQuestions(data);


        }
    }


}
