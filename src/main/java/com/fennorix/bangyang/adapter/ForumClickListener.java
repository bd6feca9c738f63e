/*
 * Opens the forum screen for the school at one list position. It reads the adapter's items when
 * the click happens, so if setItems has replaced the list, the new list is the one indexed. It
 * passes getType as the school name, getLevel as the school id, and a fixed "0" for isclass.
 */
package com.fennorix.bangyang.adapter;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Forum.ForumTabFragActivity;
import com.fennorix.bangyang.bean.ContactBean;

class ForumClickListener implements View.OnClickListener {
    final SchoolListAdapter adapter;
    final int position;

    ForumClickListener(SchoolListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ContactBean contact = adapter.items.get(position);
        Intent intent = new Intent(adapter.context,
                ForumTabFragActivity.class);
        intent.putExtra("schoolname", contact.getType());
        intent.putExtra("schoolId", contact.getLevel());
        intent.putExtra("isclass","0");
        adapter.context.startActivity(intent);
    }
}
