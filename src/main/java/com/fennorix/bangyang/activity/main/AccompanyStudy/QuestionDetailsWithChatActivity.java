/*
 * Shows one question with its answers: a header view holding the asker's name, head image, level,
 * subject, time, text and pictures, followed by a paged, pull-to-refresh list of answers.
 * initViews reads the question id and extras, and loadData builds the header and list and asks
 * QuestionDetailsPresenter for the first page. The presenter calls showItem for the question,
 * showList to replace the answers and appendList to add more. The reply button opens
 * AnswerQuestionActivity with the question extras and title under request 202, and when that
 * screen returns 300 after sending, this screen closes too.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Question.QuestionDetailsPresenter;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.QuestionDescBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.DictionaryUtils;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QuestionDetailsWithChatActivity extends EduActivity implements
		ListAppendView<QuestionDescBean.QuesAnswer, QuestionDescBean> {

	RefreshListView listView;
	int pageIndex;
	private TextView nameText,gradeText,subjectText,timeText,contentText;
	QuestionDetailsPresenter presenter;
	private QuesAnswerAdapter answerAdapter;
	private UserHeadImage headImage;
	private TagsGridView picGridView;
	private View headView;
	String questionId;
	/**
	 * Taken from the loaded question in showItem and passed to the reply screen; it stays null
	 * until showItem has run.
	 */
	private String title;
	private Bundle questionExtras;
	
	ImageLoader2 imageLoader;
	
	/**
	 * Inflates the header layout and keeps its views for showItem, so it must run before any reply
	 * from the presenter.
	 */
	private void initHeadView() {
		headView = LayoutInflater.from(this).inflate(
				R.layout.headview_questiondetails, null);
		headImage = (UserHeadImage) headView
				.findViewById(R.id.ui_questiondetails);
		nameText = (TextView) headView
				.findViewById(R.id.tv_questiondetails_name);
		gradeText = (TextView) headView.findViewById(R.id.tv_questiondetails_grade);
		subjectText = (TextView) headView
				.findViewById(R.id.tv_questiondetails_subject);
		timeText = (TextView) headView
				.findViewById(R.id.tv_questiondetails_time);
		contentText = (TextView) headView
				.findViewById(R.id.tv_questiondetails_content);
		picGridView = (TagsGridView) headView
				.findViewById(R.id.tg_questiondetails);
	}

	@Override
	public void showItem(QuestionDescBean qBean) {
		// A null bean leaves the header as it was.
		if (qBean == null) {
			return;
		}
		 title = qBean.getTitle();
		String stuName = qBean.getStuName();
		// Blank fields keep whatever text was there before; only the level is cleared, to "" when
		// the dictionary has no value for the id.
		if (StringUtils.isNotBlank(stuName)) {
			nameText.setText(stuName);
		}
		String sendUserID = qBean.getSendUserID();
		if(StringUtils.isNotBlank(sendUserID)){
			imageLoader.loadHeadImage(headImage, sendUserID);
		}
		
		String companionLevelId = qBean.getCompanionLevelId();
		String level = DictionaryUtils.lookupDicValue(companionLevelId);
		if (level != null) {
			gradeText.setText(level);
		} else {
			gradeText.setText("");
		}
		
		String subject = qBean.getSubject();
		if (StringUtils.isNotBlank(subject)) {
			subjectText.setText(subject);
		}
		String createTime = qBean.getCreateTime();
		if (StringUtils.isNotBlank(createTime)) {
			timeText.setText(DateUtil.formatTime(createTime));
		}
		String content = qBean.getContent();
		if (StringUtils.isNotBlank(content)) {
				contentText.setText(content);
		}
		String[] iamgeId = qBean.getImgID();

		// Pictures are shown only when the id array is non-null, non-empty and its first element
		// is not "": {""} hides the grid, while {"a"} shows one picture.
		if (iamgeId != null && iamgeId.length != 0 && !"".equals(iamgeId[0])) {
			
			picGridView.setVisibility(View.VISIBLE);
			picGridView.setIsIntercept(false);
			picGridView.setAdapter(new ImageListAdapter(this, iamgeId,
					R.layout.item_image_schoolquestion, imageLoader));
		} else {
			picGridView.setVisibility(View.GONE);
		}

	}
	@Override
	public void showList(List<QuestionDescBean.QuesAnswer> list) {
		if (list != null) {
			answerAdapter.setData(list);
		}
		
	}

	@Override
	public void loadData() {
		((TextView) this.findViewById(R.id.tv_title)).setText("问题详情");
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.tv_question_details_reply).setOnClickListener(this);
		initHeadView();
		listView = (RefreshListView)findViewById(R.id.lv_question_details);
		listView.setPullEnabled(true, true);
		listView.addHeaderView(headView);
		answerAdapter = new QuesAnswerAdapter(this,this,null
				,R.layout.item_questiondetails);
		listView.setAdapter(answerAdapter);
		listView.setOnRefreshListener(new QuestionDetailsScrollListener(
				QuestionDetailsWithChatActivity.this));
		// showDetail loads the head image with imageLoader, so it is created before the request that
		// fills the page.
		imageLoader = new ImageLoader2(getApplicationContext());
		
		pageIndex = 1;
		presenter = new QuestionDetailsPresenter(this,this);
		presenter.loadAnswers(questionId, "" + pageIndex,0);
	}

	@Override
	public void appendList(List<QuestionDescBean.QuesAnswer> itemList) {
		if (itemList != null) {
			answerAdapter.addData(itemList);
		}
		
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_question_details);
		questionId = getIntent().getStringExtra("questionId");
		// The extras are kept whole, so the reply screen receives everything this screen was
		// started with, plus the title.
		questionExtras = this.getIntent().getExtras();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 202 is the reply request from onClickEvent, and 300 is the result AnswerQuestionActivity
		// sets after its answer is sent; any other result keeps this screen open.
		if(requestCode == 202 && resultCode == 300){
			finish();
		}
	}
	
	@Override
	public void onClickEvent(View view) {
		Intent intent;
		switch(view.getId()){
		case R.id.tv_question_details_reply:
			intent = new Intent(this,AnswerQuestionActivity.class);
			// The title is written into the stored extras bundle, so it is still there for later
			// replies.
			questionExtras.putString("title", title);
			intent.putExtras(questionExtras);
			startActivityForResult(intent, 202);
			break;
		}
	}

}
