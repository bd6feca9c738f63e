/*
 * Opens QuestionDetailsActivity for a tapped question with request code 200, so the fragment's
 * onActivityResult receives the outcome tagged 200; the question id travels as the questionId
 * extra.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Question.QuestionDetailsActivity;

class QuestionClickListener implements View.OnClickListener {
	final QuestionListAdapter adapter;
	final String questionId;

	QuestionClickListener(QuestionListAdapter adapter, String questionId) {
		this.adapter = adapter;
		this.questionId = questionId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.context, QuestionDetailsActivity.class);
		intent.putExtra("questionId", questionId);
		adapter.fragment.startActivityForResult(intent, 200);
	}
}
