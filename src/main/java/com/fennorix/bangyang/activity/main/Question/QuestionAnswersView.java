/*
 * View contract for a screen that receives answers as AccountBean lists, which it replaces,
 * replaces along with a page number, or appends.
 */
package com.fennorix.bangyang.activity.main.Question;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.AccountBean;

import java.util.List;

public interface QuestionAnswersView extends LoadingView {

    public void showAnswers(List<AccountBean> answers);

    public void showAnswersPage(List<AccountBean> answers, int currentPage);

    public void appendAnswers(List<AccountBean> answers);

}
