/*
 * Opens PostActivity for a tapped post, passing the bean's topicId as the topicId extra and
 * starting it from the owning fragment with the fragment's context.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Post.PostActivity;
import com.fennorix.bangyang.bean.MyZonePostBean;

class PostClickListener implements View.OnClickListener {
	final PostListAdapter adapter;
	final MyZonePostBean bean;

	PostClickListener(PostListAdapter adapter, MyZonePostBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.context, PostActivity.class);
		intent.putExtra("topicId", bean.getTopicId());
		adapter.fragment.startActivity(intent);
	}
}
