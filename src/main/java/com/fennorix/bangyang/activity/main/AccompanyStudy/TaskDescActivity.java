/*
 * Shows one task's detail and, when its status is "1", its report and star evaluation. initViews
 * reads the task and course IDs from the intent extras. loadData binds the views and asks a
 * TaskPresenter for the detail, and showItem, the ChatDataView callback, fills the views. The two
 * evaluation views submit "1" or "2" with the original extras. showMessage broadcasts a message
 * and returns result 300, while notifyStarChangedAndFinish broadcasts the star-change action that
 * TaskListActivity reloads on.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.bean.ProfileBean;
import com.fennorix.bangyang.ui.NoScrollGridView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class TaskDescActivity extends EduActivity implements ChatDataView<ProfileBean> {

	private TextView titleView;
	private TextView rightTitleView;
	private TextView progressSignView;
	private LinearLayout completeTaskLayout;
	private TextView reportContentView;
	private NoScrollGridView reportImageGrid;
	private LinearLayout evaluateBar;
	private TextView normalView;
	private TextView goodView;
	private LinearLayout evaluateLayout;
	private TextView taskTitleView;
	private NoScrollGridView imageGrid;
	private TextView contentView;
	private ImageView starOne;
	private ImageView starTwo;
	private ImageView starThree;
	ImageLoader2 imageLoader;
	private String taskId;
	private int statusCode;
	private String reportContent;
	private String taskTitle;
	private String reportImageIds;
	private String coursesId;
	private Bundle extras;

	private TaskPresenter presenter;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_study_task_progress);
		// getExtras returns null when the intent has no extras, so launchers must supply a Bundle;
		// missing keys only give null IDs. The Bundle is kept for submitEvaluation.
		extras = getIntent().getExtras();
		taskId = extras.getString("id");
		coursesId = extras.getString("coursesId");
	}

	@Override
	public void loadData() {
		titleView = (TextView) findViewById(R.id.tv_title);
		rightTitleView = (TextView) findViewById(R.id.tv_title_right);
		rightTitleView.setVisibility(View.GONE);
		imageGrid = (NoScrollGridView) findViewById(R.id.gv_task_imgs);
		progressSignView = (TextView) findViewById(R.id.tv_progress_sign);
		completeTaskLayout = (LinearLayout) findViewById(R.id.ll_complete_task);
		reportContentView = (TextView) findViewById(R.id.tv_report_content);
		reportImageGrid = (NoScrollGridView) findViewById(R.id.gv_report_imgs);
		evaluateBar = (LinearLayout) findViewById(R.id.ll_evaluate_bar);
		normalView = (TextView) findViewById(R.id.tv_normal);
		goodView = (TextView) findViewById(R.id.tv_good);
		starOne = (ImageView) findViewById(R.id.iv_star_one);
		starTwo = (ImageView) findViewById(R.id.iv_star_two);
		starThree = (ImageView) findViewById(R.id.iv_star_three);
		evaluateLayout = (LinearLayout) findViewById(R.id.ll_evaluate);

		normalView.setOnClickListener(this);
		goodView.setOnClickListener(this);

		titleView.setText("任务详情");
		taskTitleView = (TextView) findViewById(R.id.tv_task_title);
		contentView = (TextView) findViewById(R.id.tv_content);
		imageLoader = new ImageLoader2(getApplicationContext());
		// The presenter is created only after every view is bound, because showItem writes to
		// them.
		presenter = new TaskPresenter(this, this);
		presenter.loadTaskDetail(taskId);
	}

	@Override
	public void showItem(ProfileBean item) {
		if (item != null) {
			reportContent = item.g();
			taskTitle = item.d();
			taskTitleView.setText(taskTitle);
			contentView.setText(item.b());
			
			reportImageIds = item.a();
			// Splitting an empty string yields one empty element, which the first-element check
			// treats as no images and hides the grid; "a,b" gives two images.
			String[] taskImageArray = item.e().split(",");
			if (taskImageArray == null || taskImageArray.length == 0
					|| StringChecker.isEmpty(taskImageArray[0])) {
				imageGrid.setVisibility(View.GONE);
			} else {
				ArrayList<String> list = new ArrayList<String>(
						Arrays.asList(taskImageArray));
				imageGrid.setIsIntercept(false);
				imageGrid.setVisibility(View.VISIBLE);
				TaskImageAdapter adapter = new TaskImageAdapter(
						TaskDescActivity.this, this, list, R.layout.item_chat_image);
				imageGrid.setAdapter(adapter);
			}
			String status = item.f();
			// A non-numeric status makes parseInt throw NumberFormatException; a null status
			// leaves statusCode unchanged.
			if (status != null) {
				statusCode = Integer.parseInt(status);
			}

			// 完成任务
			String starLevel = item.c();
			// Status "0" shows only the progress sign and "1" opens the completed section; any
			// other value, null included, leaves every section's visibility as it was.
			if ("0".equals(status)) {
				progressSignView.setVisibility(View.VISIBLE);
				completeTaskLayout.setVisibility(View.GONE);
				evaluateBar.setVisibility(View.GONE);
				evaluateLayout.setVisibility(View.GONE);
			} else if ("1".equals(status)) {
				// Star level "1" shows the first two star views, "2" shows all three, and "0"
				// hides them together with the evaluation layout. Other levels leave the stars
				// untouched, but the completed section still opens.
				if ("0".equals(starLevel)) { // 未评价
					starOne.setVisibility(View.GONE);
					starTwo.setVisibility(View.GONE);
					starThree.setVisibility(View.GONE);
					evaluateLayout.setVisibility(View.GONE);
				} else if ("1".equals(starLevel)) {
					starOne.setVisibility(View.VISIBLE);
					starTwo.setVisibility(View.VISIBLE);
					starThree.setVisibility(View.GONE);
					evaluateLayout.setVisibility(View.VISIBLE);
				} else if ("2".equals(starLevel)) {
					starOne.setVisibility(View.VISIBLE);
					starTwo.setVisibility(View.VISIBLE);
					starThree.setVisibility(View.VISIBLE);
					evaluateLayout.setVisibility(View.VISIBLE);
				}
				progressSignView.setVisibility(View.GONE);
				completeTaskLayout.setVisibility(View.VISIBLE);
				evaluateBar.setVisibility(View.VISIBLE);
				String reportContent = item.g();
				// A null, empty or whitespace-only report hides the report text view.
				if (!StringUtils.isNotBlank(reportContent)) {
					reportContentView.setVisibility(View.GONE);
				} else {
					reportContentView.setText(reportContent);
					reportContentView.setVisibility(View.VISIBLE);
				}

				// Report images use the same rule as task images: a single empty element after
				// splitting hides the grid.
				String[] reportImages = item.a().split(",");

				if (reportImages == null || reportImages.length == 0
						|| StringChecker.isEmpty(reportImages[0])) {
					reportImageGrid.setVisibility(View.GONE);
				} else {
					ArrayList<String> list = new ArrayList<String>(
							Arrays.asList(reportImages));
					reportImageGrid.setIsIntercept(false);
					reportImageGrid.setVisibility(View.VISIBLE);
					TaskImageAdapter adapter = new TaskImageAdapter(
							TaskDescActivity.this,this, list, R.layout.item_chat_image);
					reportImageGrid.setAdapter(adapter);

				}

			}

		}
	}

	@Override
	public void showMessage(ChatMessage message) {
		Intent intent=new Intent();
		intent.setAction("getpath");
		intent.putExtra("message", message);
		intent.putExtra("Tag", "1");
		sendBroadcast(intent);
		// 300 is also the result that makes TaskListActivity finish for request 200, and that
		// makes this activity reload for request 120.
		setResult(300);
		finish();
	}

	public void notifyStarChangedAndFinish() {
		// TaskListActivity registers for this action and reloads the week it is showing when the
		// action arrives.
		sendBroadcast(new Intent("com.fennorix.bangyang.action.CHANGE_STAR"));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 120 && resultCode == 300) {
			presenter.loadTaskDetail(taskId);
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_normal:
			// The values "1" and "2" are the same star levels that showItem maps to two and three
			// visible stars.
			presenter.submitEvaluation(extras, "1");
			break;
		case R.id.tv_good:
			presenter.submitEvaluation(extras, "2");
			break;
		}
	}

}
