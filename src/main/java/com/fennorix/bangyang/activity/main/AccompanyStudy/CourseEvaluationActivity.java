/*
 * Shows a student's evaluation of a course, two star ratings and a text comment, fetched by
 * AccompanyEvaluatePresenter. initViews reads the course and student ids from the intent, and
 * loadData finds the views and starts the request. The presenter answers with showEvaluate or
 * showEmptyEvaluate, which swap the content layout and the empty layout.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;

import org.apache.commons.lang3.StringUtils;

public class CourseEvaluationActivity extends EduActivity implements EvaluateView {

	private TextView evaluationText;
    private RatingBar processRatingBar;
    private RatingBar attitudeRatingBar;
    private AccompanyEvaluatePresenter presenter;
    private String stuId;
    private String courseId;
    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;
	@Override
	public void showEvaluate(String attScore, String proScore, String content) {
		contentLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		
		// A blank score leaves its rating bar as it was, while a non-numeric score makes
		// Float.parseFloat throw NumberFormatException; a score of "4.5" sets 4.5 stars.
		if(StringUtils.isNotBlank(attScore)){
			float attitude = Float.parseFloat(attScore);
			attitudeRatingBar.setRating(attitude);
		}
		if(StringUtils.isNotBlank(proScore)){
			float progress = Float.parseFloat(proScore);
			processRatingBar.setRating(progress);
		}
		if(StringUtils.isNotBlank(content)){
			evaluationText.setText(content);
		}
	}

	@Override
	public void loadData() {
		((TextView)findViewById(R.id.tv_title)).setText("评价详情");
		evaluationText = (TextView)findViewById(R.id.tv_evaluation);
		processRatingBar = (RatingBar)findViewById(R.id.rat_process);
		attitudeRatingBar = (RatingBar)findViewById(R.id.rat_attitude);
        emptyLayout = (RelativeLayout)findViewById(R.id.layout_empty);
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);
		
		presenter = new AccompanyEvaluatePresenter(this,this);
		// courseId and stuId are read in initViews; if it has not run before this, both are null
		// here.
		presenter.loadEvaluate(courseId, stuId);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_courseevaluation);
		// Extra keys are case-sensitive: "stuid" here differs from the "stuID" key read elsewhere
		// in this package.
		stuId = getIntent().getStringExtra("stuid");
		courseId = getIntent().getStringExtra("courseId");
		Log.i("123","-----222-coursesId--------"+courseId);
	
	}

	@Override
	public void onClickEvent(View view) {
		
	}

	@Override
	public void showEmptyEvaluate() {
		contentLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

}
