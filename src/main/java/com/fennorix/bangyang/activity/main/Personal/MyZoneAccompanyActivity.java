/*
 * Profile screen that shows a student's contact line, name, grade and question and task counts
 * above a two-page pager of queries and study tasks. initViews sets the layout and reads the stuID
 * and orderID extras. loadData then binds the views, builds the pages and asks UserInfoPresenter
 * for the data, which arrives in showData. Tab clicks set the shared currentTab and move the
 * pager, and refreshTabs colours the labels from currentTab. The grade text comes from the local
 * DicInFor table through LitePal.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.MyZoneAdapter;
import com.fennorix.bangyang.bean.DicInFor;
import com.fennorix.bangyang.bean.SimpleInfoBean;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.litepal.crud.DataSupport;

/**
 * 我的空间陪学端
 */
public class MyZoneAccompanyActivity extends EduActivity implements TaskListView<SimpleInfoBean> {

	ImageView backgroundImage;
	private ViewPager viewPager;
	private MyZoneAdapter adapter;
	private TextView[] tabTexts;
	private View[] tabIndicators;

	private TextView dividerView, userNameView, schoolView, gradeView;


	private UserHeadImage headImage;

	private ArrayList<Fragment> fragments;
	private ImageLoader2 imageLoader;

	String stuId, orderId;
	UserInfoPresenter presenter;
	private RelativeLayout titleBar;

	private TextView queryCountView, taskCountView;

	/**
	 * Index of the selected page: 0 is the query page and 1 is the study-task page. It is shared
	 * by onClickEvent and refreshTabs.
	 */
	int currentTab = 0;

	private void initListeners() {

		viewPager.setOnPageChangeListener(new AccompanyPageListener(this));

		for (TextView tv : tabTexts) {
			tv.setOnClickListener(this);
		}
	}

	/**
	 * Walks both tabs so that exactly one indicator is visible. The first ARGB colour marks the
	 * selected label and the second marks the others.
	 */
	final void refreshTabs() {
		for (int i = 0; i < tabTexts.length; i++) {
			if (i == currentTab) {
				tabIndicators[i].setVisibility(View.VISIBLE);
				tabTexts[i].setTextColor(0xff8fd06a);
			} else {
				tabIndicators[i].setVisibility(View.GONE);
				tabTexts[i].setTextColor(0xff444444);
			}
		}

	}

	private void initFragments() {
		// The tab labels are the same tv_query and tv_study_task views that loadData also binds as
		// the count views, so the counts set in showData appear on the tabs.
		tabTexts = new TextView[]{(TextView) findViewById(R.id.tv_query), (TextView) findViewById(R.id.tv_study_task),};
		tabIndicators = new View[]{findViewById(R.id.view_forum_query), findViewById(R.id.view_forum_post)};
		fragments = new ArrayList<>();
		MyZoneFragmentFactory factory = MyZoneFragmentFactory.init(this);
		// The fragment from code 3 is added first and the one from code 2 second. Page 0 is
		// therefore the query list and page 1 the task list, matching currentTab 0 and 1.
		Fragment queryFragment = factory.createFragment(3);
		Fragment taskFragment = factory.createFragment(2);
		fragments.add(queryFragment);
		fragments.add(taskFragment);

		adapter.setFragments(fragments);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void showData(SimpleInfoBean data) {
		// SimpleInfoBean fields are reused here. Phone fills the name line, name fills the school
		// line, remark is the question count, avatar is the task count and address is the grade
		// code.
		userNameView.setText(data.getPhone());
		schoolView.setText(data.getName());
		// The face image is requested only when stuId is not blank, but the head view is refreshed
		// either way.
		if (StringUtils.isNotBlank(stuId)) {
			imageLoader.displayImage(headImage, ApiUrls.userFaceUrl(stuId, 150));
		}
		headImage.refresh();

		String questionCount = data.getRemark();
		// A blank or null count shows 0, for example "疑问：0". Otherwise the text is the count
		// appended, such as "疑问：4".
		if (StringUtils.isNotBlank(questionCount)) {
			queryCountView.setText("疑问：" + questionCount);
		} else {
			queryCountView.setText("疑问：0");
		}

		String taskCount = data.getAvatar();
		if (StringUtils.isNotBlank(taskCount)) {
			taskCountView.setText("学习任务：" + taskCount);
		} else {
			taskCountView.setText("学习任务：0");
		}

		String gradeId = data.getAddress();
		// The grade code is matched against dicCode and only dicValue is selected.
		if (StringUtils.isNotBlank(gradeId)) {
			List<DicInFor> list = DataSupport.select("dicValue")
					.where("dicCode=?", gradeId).find(DicInFor.class);
			DicInFor dicInfoTmp = null;
			if (list != null && list.size() > 0) {
				dicInfoTmp = list.get(0);
			}
			// When no dictionary row matches, the grade text keeps its previous value, but the
			// divider is still shown because a code was present.
			if (dicInfoTmp != null) {
				String dicValue = dicInfoTmp.getDicValue();
				gradeView.setText(dicValue);
			}
			dividerView.setVisibility(View.VISIBLE);
		} else {
			dividerView.setVisibility(View.GONE);
		}

	}

	@Override
	public void loadData() {

		// These findViewById calls rely on the layout that initViews set earlier.
		headImage = (UserHeadImage) findViewById(R.id.iv_user_headimage);
		dividerView = (TextView) findViewById(R.id.view_divider);
		userNameView = (TextView) findViewById(R.id.tv_username);
		schoolView = (TextView) findViewById(R.id.tv_mother_school);
		gradeView = (TextView) findViewById(R.id.tv_grade);

		titleBar = (RelativeLayout) findViewById(R.id.myzone_title_back);
		titleBar.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.myzooe_viewPager);
		adapter = new MyZoneAdapter(getSupportFragmentManager(), null);
		viewPager.setAdapter(adapter);

		queryCountView = (TextView) findViewById(R.id.tv_query);
		taskCountView = (TextView) findViewById(R.id.tv_study_task);


		// Fragments must exist before the listeners and the tab refresh, because both use the
		// tabTexts array that initFragments builds.
		initFragments();
		initListeners();
		refreshTabs();
		viewPager.setCurrentItem(0);

		presenter = new UserInfoPresenter(this, this);
		// The request uses the stuID and orderID extras read in initViews, and its result comes
		// back through showData.
		presenter.loadUserInfo(stuId, orderId);
		imageLoader = new ImageLoader2(getApplicationContext());
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_zone_accompany);
		stuId = getIntent().getStringExtra("stuID");
		orderId = getIntent().getStringExtra("orderID");
		this.backgroundImage = (ImageView) findViewById(R.id.normal_image);
		// Drawable alpha runs from 0 to 255, so 30 leaves the background mostly transparent.
		this.backgroundImage.getBackground().setAlpha(30);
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

			case R.id.tv_study_task: {
				currentTab = 1;
				break;
			}
		}
		// Clicks on other ids leave currentTab unchanged, so this line then just re-selects the
		// current page.
		viewPager.setCurrentItem(currentTab);
	}


}
