/*
 * Opens PostActivity for one row of the forum list: each click reads the bean at the stored
 * position from the fragment's list adapter and starts the screen through the fragment's activity
 * with request code 102.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Post.PostActivity;
import com.fennorix.bangyang.bean.UserCardBean;

class ForumItemClickListener implements View.OnClickListener {
    final int position;
    final ForumModuleAdapter adapter;

    ForumItemClickListener(ForumModuleAdapter forumModuleAdapter, int position) {
        this.adapter=forumModuleAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.activity, PostActivity.class);
        // The extra named topicId carries the bean's getReplyCount value, read at click time
        // rather than at bind time.
        intent.putExtra("topicId", ((UserCardBean) adapter.fragment.adapter.getData().get(position)).getReplyCount());
        adapter.fragment.activity.startActivityForResult(intent, 102);
    }
}
