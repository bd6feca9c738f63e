/*
 * Requests pages of questions from the server and keeps the latest page in a shared list, which
 * the two response handlers fill and then pass to the view. Both load methods send the user id and
 * a fixed page size of 10; they differ only in the URL built and the handler used.
 * mergeAnswerCount adds a new answer count to the matching questions and pushes the list back to
 * the view.
 */
package com.fennorix.bangyang.activity.main.Question;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.util.StringChecker;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.AccountBean;
import com.fennorix.bangyang.db.AppSession;

import java.util.List;
import java.util.ListIterator;

public class QuestionPresenter extends BasePresenter {
    QuestionAnswersView view;
    /**
     * Null until the first successful response; each handler replaces it rather than adding to it.
     */
    List<AccountBean> questions = null;

    public QuestionPresenter(LoadingView view) {
        super(view);
        // The view passed in must implement QuestionAnswersView, or this cast throws
        // ClassCastException during construction.
        this.view = (QuestionAnswersView) view;
    }

    public void loadQuestions(String topicType, int pageNum, int sortType,String subjectId) {

        RequestParams requestParams = ApiUrls.buildCommonParams();
        requestParams.put("uid", AppSession.getUserId());
        requestParams.put("currentPage", pageNum);
        requestParams.put("pageSize", "10");
        String url = ApiUrls.searchQuestionUrl(topicType, pageNum + "", "10",subjectId);
        HttpClient.post(url, requestParams, new QuestionFetchHandler(this, view, sortType));

    }

    public void loadMyQuestions(String topicType, int pageNum, int sortType,String subjectId) {

        RequestParams requestParams = ApiUrls.buildCommonParams();
        requestParams.put("uid", AppSession.getUserId());
        requestParams.put("currentPage", pageNum);
        requestParams.put("pageSize", "10");
        String url = ApiUrls.questionHomeUrl(topicType, pageNum + "", "10",subjectId);

        HttpClient.post(url, requestParams, new QuestionListHandler(this, view, sortType));

    }
    //累加对应疑问的回答数
    public void mergeAnswerCount(String tag,String newCount,List<AccountBean> accountBeen ){
        if(!StringChecker.isEmpty(tag)&&accountBeen.size()>0){
            ListIterator<AccountBean> it = accountBeen.listIterator();
            while (it.hasNext()) {
                AccountBean current = it.next();
                if(current.getTag().equals(tag)){
                    // Counts are stored as text in content and added as numbers, e.g. "3" plus "2"
                    // gives "5"; a value that is not a number throws NumberFormatException.
                    current.setContent(Integer.parseInt(current.getContent())+Integer.parseInt(newCount)+"");
                    it.set(current);
                }
            }
            while (it.hasNext()) {
                accountBeen.add(it.next());
            }
            view.appendAnswers(accountBeen);
        }
    }
}
