/*
 * Lists a school's questions on the second tab of ForumTabFragActivity and reloads them for search
 * keywords. A keyword broadcast resets the page and requests a fresh first page through
 * QuestionPresenter. The presenter answers through QuestionAnswersView, where showAnswersPage
 * replaces the adapter data in mode 0 and adds to it in mode 1. Which presenter call and school id
 * are used is decided each time the tab becomes visible.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Question.QuestionAnswersView;
import com.fennorix.bangyang.activity.main.Question.QuestionDetailsActivity;
import com.fennorix.bangyang.activity.main.Question.QuestionPresenter;
import com.fennorix.bangyang.bean.AccountBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

public class SchoolQuesFragment extends BaseFragment implements AdapterView.OnItemClickListener, QuestionAnswersView {
    /**
     * Set in setUserVisibleHint; null until the tab is first shown.
     */
    private String schoolId;
    boolean hometownOnly;
    Activity activity;
    int page;
    ImageLoader2 imageLoader; /*处理图片的异步获取和加载*/
    /**
     * Last keyword received by broadcast; the code-100 reload reuses it so that reload keeps the
     * current search.
     */
    String keyword = "";
    private QuestionPresenter presenter;
    RefreshListView listView;
    private SchoolQuesAdapter adapter;
    /**
     * Set only by a mode-0 page or appendAnswers, not by mode-1 appends; this is the list passed
     * to mergeAnswerCount.
     */
    private List<AccountBean> questions = null;
    private View emptyView;
    /**
     * Cleared by any mode-0 page, empty or not, after which visibility changes no longer request.
     */
    private boolean firstLoad = true;
    //需要绑定动态广播接收器
    private BroadcastReceiver keywordReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: searching "math" sets keyword to "math" and page to 0, then requests mode 0
            // with the current hometownOnly; the list's refresh state ends right away.
            if (intent.getAction().equals("keyword")) {
                keyword = intent.getStringExtra("keyword");
                page = 0;
                loadData(hometownOnly,keyword);
                listView.onRefreshComplete();
            }
        }
    };

    private void loadData(boolean hometownOnly) {
        requestQuestions(hometownOnly, 0 , "");
    }
    /**
     * 发起请求
     * @param hometownOnly
     * @param mode         0：刷新  1：追加
     * @param keyWord      搜索关键字
     */
    final void requestQuestions(boolean hometownOnly, int mode,String keyWord) {
        // Both presenter calls take the same arguments; only hometownOnly picks between them.
        if (hometownOnly) {
            presenter.loadMyQuestions(schoolId,page,mode,keyWord);
        } else {
                presenter.loadQuestions(schoolId, page,mode,keyWord);
        }
    }

    void loadData(boolean hometownOnly, String keyword) {
        requestQuestions(hometownOnly, 0, keyword);
    }

    @Override
    public void showAnswers(List<AccountBean> questions) {
        listView.onLoadMoreComplete();
    }

    /**
     * @param questions 回调获取数据
     * @param mode      刷新还是追加的模式
     */
    @Override
    public void showAnswersPage(List<AccountBean> questions, int mode) {
        // Mode 0 clears the adapter before setting the new data, so no rows from a previous search
        // remain. Mode 1 ignores null or empty lists and leaves the rows unchanged.
        if (mode == 0) {
            this.questions = questions;
            adapter.clear();
            adapter.setData(questions);
            firstLoad = false;
        } else {
            if (questions != null && questions.size() > 0) {
                adapter.addData(questions);
            }
        }
    }

    @Override
    public void appendAnswers(List<AccountBean> questions) {
        this.questions = questions;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 with RESULT_OK reloads page 0 with the current filter and keyword. Code 200
        // is the detail request from onItemClick; result 300 carries an updated answer count that
        // is merged into the held list.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            page = 0;
            loadData(hometownOnly, keyword);
        } else if (requestCode == 200 && resultCode == 300) {
            String commentNum = data.getStringExtra("questionNum");
            String questionId = data.getStringExtra("questionId");
            presenter.mergeAnswerCount(questionId, commentNum, questions);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity=activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader2(activity);
        presenter = new QuestionPresenter(this);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the fragment, even while another tab is shown.
        DeviceUtil.registerNotExported(activity, keywordReceiver, new IntentFilter("keyword"));


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = inflater.inflate(R.layout.common_empty_msg, null);
        return inflater.inflate(R.layout.activity_school_question_list, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(keywordReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity, QuestionDetailsActivity.class);
        /*tag对应于id*/
        intent.putExtra("questionId", ((AccountBean) adapter.getData().get(i)).getTag());
        activity.startActivityForResult(intent, 200);

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) view.findViewById(R.id.refresh_listview);
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new SchoolQuesLoadListener(this));
        adapter = new SchoolQuesAdapter(this, activity, null, R.layout.item_question_list);
        listView.setAdapter(adapter);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty view is added to the list's parent at full size and set as the list's empty
        // view, so it shows whenever the adapter has no rows.
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(emptyView, lp);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // With isclass "0", hometownOnly and schoolId come from the activity's extras, and
            // hometownOnly defaults to false. Otherwise the hometown query is always used, with
            // the session's code number as the id.
            if ("0".equals(activity.getIntent().getStringExtra("isclass"))) {
                hometownOnly = activity.getIntent().getBooleanExtra("isHometown", false);
                schoolId = activity.getIntent().getStringExtra("schoolId");
            } else {
                hometownOnly = true;
                schoolId = AppSession.getCodeNum();
            }

            if (firstLoad) {
                loadData(hometownOnly);
            }
        }
    }
}
