/*
 * Opens the course evaluation screen for the course bound to a list row.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fennorix.bangyang.bean.PostDetailBean;

class CourseEvaluationClickListener implements OnClickListener {

	final AccompanyAllAdapter owner;
	final PostDetailBean course;
	CourseEvaluationClickListener(AccompanyAllAdapter accompanyAllAdapter,
			PostDetailBean post) {
		this.owner=accompanyAllAdapter;
		this.course=post;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity,CourseEvaluationActivity.class);
	    // The course id is always sent as "0". The student id is read from getCreateTime, which
	    // parseCourses fills with the row's "userId".
	    intent.putExtra("courseId","0");
	    intent.putExtra("stuid",course.getCreateTime());  
	    owner.activity.startActivity(intent);
	}
}
