/*
 * Paged list of a user's questions inside the personal space pager. When it becomes visible, it
 * reads userId from the host intent, builds a QuestionListPresenter and asks for page 0. Results
 * return through showList, appendList and showQuestions, and QuestionListListener drives pull
 * actions. The fragment keeps its own questions list, which appendList grows in place and
 * onActivityResult hands to the presenter to merge an updated count.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MediaBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

/**
 * 疑问
 */
@SuppressLint("ValidFragment")
public class MyZoneQuestionFragment extends BaseFragment implements
		ZoneListView<MediaBean> {

	RefreshListView listView;
	QuestionListPresenter presenter;
	int pageIndex;
	ImageLoader2 imageLoader;
	String userId;
	/**
	 * The list last given to showList or showQuestions. appendList adds to it, and
	 * onActivityResult passes it to mergeQuestionNum.
	 */
	private List<MediaBean> questions = null;
	Context context;
	private QuestionListAdapter adapter;

	@SuppressLint("ValidFragment")
	public MyZoneQuestionFragment(Context context, int category) {
		this.context = context;
		adapter = new QuestionListAdapter(this, context, null,
				R.layout.item_myzone);
	}

	private void initListView(View view) {
		listView = (RefreshListView) view.findViewById(R.id.refresh_listview);
		listView.setAdapter(adapter);
		listView.setPullEnabled(true, true);
		listView.setDivider(null);
		listView.setOnRefreshListener(new QuestionListListener(this));
		imageLoader = new ImageLoader2(context);
	}

	@Override
	public void showList(List<MediaBean> beens) {
		if (beens != null) {
			// The same list object is stored and also given to the adapter.
			this.questions = beens;
			adapter.setData(beens);
		}
	}

	@Override
	public void showEnd() {
		listView.stopLoading();
	}

	@Override
	public void appendList(List<MediaBean> beens) {

		if (beens != null) {
			// New items are added to the held list in arrival order, and then the adapter is only
			// notified rather than given a new list.
			for (int i = 0; i < beens.size(); i++) {
				MediaBean bean = beens.get(i);
				questions.add(bean);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showQuestions(List<MediaBean> questionsInfo) {
		// Replaces the held list and notifies the adapter, but does not call setData.
		questions = questionsInfo;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);

		// Only the pair of request code 200 and result code 300 is handled. The returned
		// questionId and questionNum go to the presenter together with the current list.
		if (requestCode == 200 && resultCode == 300) {
			String questionNum = i.getStringExtra("questionNum");
			String questionId = i.getStringExtra("questionId");
			presenter.mergeQuestionNum(questionId, questionNum, questions);

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		View rootView = View.inflate(getActivity(), R.layout.activity_myzonefragment,
				null);
		this.initListView(rootView);
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		/**
		 * isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
		 */
		if (isVisibleToUser) {
			userId = getActivity().getIntent().getStringExtra("userId");
			presenter = new QuestionListPresenter(context, this);
			// 如果Fragment可见进行初始化数据
			pageIndex = 0;
			// Unlike the post list, this request is sent even when the userId extra is null.
			presenter.loadQuestionPage(userId, "" + pageIndex, 0);
		}
	}
}
