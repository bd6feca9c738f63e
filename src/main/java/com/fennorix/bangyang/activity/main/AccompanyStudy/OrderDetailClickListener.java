/*
 * Opens AccompanyChatActivity for the order in one MyAccompanyAdapter row, passing ids and names
 * taken from the bean.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.bean.PostDetailBean;

 class OrderDetailClickListener implements View.OnClickListener {
    final MyAccompanyAdapter adapter;
    final PostDetailBean bean;

    OrderDetailClickListener(MyAccompanyAdapter adapter, PostDetailBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AccompanyChatActivity.class);
        // Bean fields carry other data here: province is sent as the order id, createTime as the
        // student id, content as the student name and avatar as the course title, while coursesId
        // is always "0".
        intent.putExtra("orderID", bean.getProvince());
        intent.putExtra("studentID", bean.getCreateTime());
        intent.putExtra("coursesId", "0");
        intent.putExtra("studentName", bean.getContent());
        intent.putExtra("courseTitle", bean.getAvatar());
        adapter.activity.startActivity(intent);
    }
}
