package com.fennorix.bangyang.activity.main.Forum;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Question.QuestionDetailsActivity;
import com.fennorix.bangyang.bean.AccountBean;

class SchoolQuesItemClickListener implements View.OnClickListener {
	final SchoolQuesAdapter adapter;
	final AccountBean item;

	SchoolQuesItemClickListener(SchoolQuesAdapter adapter, AccountBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {

		Intent intent = new Intent(adapter.fragment.activity,
				QuestionDetailsActivity.class);
		intent.putExtra("questionId", item.getTag());// 设置传值给下一页
		// Opens the question's details with its tag as "questionId". Request code 200 identifies
		// this result in the fragment.
		adapter.fragment.startActivityForResult(intent, 200);

	}
}
