/*
 * Personal space screen that shows a user's name, school, grade and post and question counts above
 * a two-page pager of that user's questions and posts. initViews sets the layout and reads the
 * userId and isChat extras. loadData binds the views, builds the pages and then asks
 * MyZonePresenter for either stats or the profile, depending on isChat. Results arrive through
 * showData with a MyZoneBean or through showUserInfo with a ResultBean. Both paths resolve the
 * grade code via DictionaryUtils. Tab clicks set the shared currentTab and move the pager, and
 * refreshTabs colours the labels.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.MyZoneAdapter;
import com.fennorix.bangyang.bean.MyZoneBean;
import com.fennorix.bangyang.bean.ResultBean;
import com.fennorix.bangyang.utils.DictionaryUtils;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的空间
 */
public class MyZoneActivity extends EduActivity implements

		UserInfoView<MyZoneBean> {

	ImageView normalImage;
	private static float cornerRadiusX = 10;
	private static int maxLines=7;
	private static float cornerRadiusY = 10;
	private ImageView backgroundImage;
	private ViewPager viewPager;
	private MyZoneAdapter adapter;
	private TextView[] tabTexts;
	private View[] tabIndicators;

	private TextView userNameView;
	private View dividerView;
	private TextView schoolNameView;

	private TextView gradeView;


	/**
	 * Turns a grade code into display text. When lookupDicValue returns null, the fixed
	 * unknown-grade text is shown instead, so the grade line is always overwritten.
	 */
	private void showGrade(String gradeCode) {
		String dicInfoTmp= DictionaryUtils.lookupDicValue(gradeCode);
		if (dicInfoTmp!=null) {
			gradeView.setText(dicInfoTmp);
		} else {
			gradeView.setText("未知年级");
		}
	}

	private UserHeadImage headImage;
	private TextView postCountView, questionCountView;

	private ImageLoader2 imageLoader;

	String userId;
	MyZonePresenter presenter;
	/**
	 * Read from the isChat extra and defaults to false when it is absent; it picks which presenter
	 * request loadData makes.
	 */
	boolean isChat;
	private void initListeners() {

		viewPager.setOnPageChangeListener(new MyZonePageListener(this));

		for (TextView tv : tabTexts) {
			tv.setOnClickListener(this);
		}
	}

	int currentTab = 0;

	/**
	 * Highlights only the label and indicator at currentTab and greys out the rest; both arrays
	 * are index-aligned with the pager pages.
	 */
	final void refreshTabs() {
		for (int i = 0; i < tabTexts.length; i++) {
			if (i == currentTab) {
				tabTexts[i].setTextColor(0xff8fd06a);
				tabIndicators[i].setVisibility(View.VISIBLE);
			} else {
				tabTexts[i].setTextColor(Color.DKGRAY);
				tabIndicators[i].setVisibility(View.GONE);
			}
		}

	}

	private void initFragments() {
		// The tab labels are the same tv_query and tv_post views that loadData binds as the count
		// views, so the count text also serves as the tab label.
		tabTexts = new TextView[]{(TextView) findViewById(R.id.tv_query), (TextView) findViewById(R.id.tv_post),};
		tabIndicators = new View[]{findViewById(R.id.view_forum_query), findViewById(R.id.view_forum_post)};
		List<Fragment> fragments = new ArrayList<>();
		MyZoneFragmentFactory factory = MyZoneFragmentFactory.init(this);
		Fragment postFragment = factory.createFragment(0);
		Fragment queryFragment = factory.createFragment(1);
		// The fragment from code 1 goes first and the one from code 0 second. Page 0 is therefore
		// the tv_query tab and page 1 the tv_post tab, matching currentTab 0 and 1.
		fragments.add(queryFragment);
		fragments.add(postFragment);

		adapter.setFragments(fragments);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void showData(MyZoneBean data) {
		// Null data leaves every view as it is. An empty name or school also keeps the previous
		// text instead of clearing it.
		if (data != null) {
			String userName = data.getUserName();
			if (!TextUtils.isEmpty(userName)) {
				userNameView.setText(userName);
			}

			String motherSchool = data.getSchoolName();
			if (!TextUtils.isEmpty(motherSchool)) {
				schoolNameView.setText(motherSchool);
			}

			String postCount = data.getTopicNum();
			// An empty or null count becomes "发帖：0". Otherwise the count is appended, so "5" shows
			// as "发帖：5"; the question count below follows the same rule.
			if (StringUtils.isEmpty(postCount)) {
				postCount = "发帖：0";
			} else {
				postCount = "发帖：" + postCount;
			}
			postCountView.setText(postCount);

			String questionCount = data.getQuestionNum();
			if (StringUtils.isEmpty(questionCount)) {
				questionCount = "疑问：0";
			} else {
				questionCount = "疑问：" + questionCount;
			}

			questionCountView.setText(questionCount);

			String gradeId = data.getGradeID();
			this.showGrade(gradeId);
			// The divider shows whenever data arrives, even if the grade lookup fell back to the
			// unknown text.
			dividerView.setVisibility(View.VISIBLE);

			imageLoader.displayHeadImage(headImage, data.getHeadImgUrl());
		}
	}

	@Override
	public void showUserInfo(ResultBean data) {
		schoolNameView.setText(data.getStatus());
		imageLoader.displayHeadImage(headImage, data.getTimestamp());
		showGrade(data.getExtra());
	}

	@Override
	public void loadData() {

		headImage = (UserHeadImage) findViewById(R.id.iv_user_headimage);
		userNameView = (TextView) findViewById(R.id.tv_username);
		schoolNameView = (TextView) findViewById(R.id.tv_mother_school);
		// Lets a long school name scroll inside its view rather than being cut off.
		schoolNameView.setMovementMethod(ScrollingMovementMethod.getInstance());
		gradeView = (TextView) findViewById(R.id.tv_grade);
		dividerView = findViewById(R.id.view_divider);
		questionCountView = (TextView) findViewById(R.id.tv_query);
		// These are placeholder labels until showData writes the counts into the same views.
		questionCountView.setText("疑问");
		postCountView = (TextView) findViewById(R.id.tv_post);
		postCountView.setText("发帖");

		adapter = new MyZoneAdapter(getSupportFragmentManager(), null);
		viewPager = (ViewPager) findViewById(R.id.myzooe_viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		imageLoader = new ImageLoader2(MyZoneActivity.this, 180, 180, ImageLoader2.HEAD_IMAGE_STYLE);


		findViewById(R.id.myzone_title_back).setOnClickListener(this);
		backgroundImage=(ImageView)findViewById(R.id.my_myzoon_background);
		initFragments();
		initListeners();
		refreshTabs();
		presenter = new MyZonePresenter(this, this);
		// A true isChat extra calls loadStats and anything else calls loadProfile, each with the
		// same userId.
		if (isChat) {
			presenter.loadStats(userId);
		} else {
			presenter.loadProfile(userId);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_zone);
		userId = getIntent().getStringExtra("userId");
		isChat = getIntent().getBooleanExtra("isChat", false);
		normalImage=(ImageView)findViewById(R.id.normal_image);
		// Drawable alpha runs from 0 to 255, so 10 makes the background nearly transparent.
		normalImage.getBackground().setAlpha(10);


	}

	@Override
	public void onClickEvent(View v) {

		switch (v.getId()) {
			case R.id.myzone_title_back: {
				finish();
				break;
			}

			case R.id.tv_query: {
				currentTab = 0;
				break;
			}
			case R.id.tv_post: {
				currentTab = 1;
				break;
			}
		}
		// Clicks on other ids leave currentTab unchanged, so this just re-selects the current
		// page.
		viewPager.setCurrentItem(currentTab);
	}


}
