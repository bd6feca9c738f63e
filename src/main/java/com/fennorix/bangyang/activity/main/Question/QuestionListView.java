/*
 * View contract for a question list that shows items for a sort type and is told when no more data
 * exists.
 */
package com.fennorix.bangyang.activity.main.Question;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface QuestionListView<QuestionDetailsBean> extends LoadingView {

    void showQuestions(QuestionInfo newItem, List<QuestionDetailsBean> items, int sortType);
    void onNoMoreData(List<QuestionDetailsBean> items);
}
