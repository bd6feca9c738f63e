/*
 * Handles a tap on one row of the school list. It marks that row chosen and every other row
 * unchosen, then sends message 0 to the activity's handler with the row's schoolId and schoolName
 * in a Bundle.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.fennorix.bangyang.bean.SearchSchoolBean;

class SchoolItemClickListener implements View.OnClickListener {
    final SchoolListAdapter adapter;
    final int position;

    SchoolItemClickListener(SchoolListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reaches the rows through adapter.activity.adapter, which SearchSchoolActivity sets to
        // this same SchoolListAdapter.
        for (int i = 0; i < adapter.activity.adapter.getData().size(); i++) {
            if (i == position) {
                ((SearchSchoolBean) adapter.activity.adapter.getItem(i)).setIsChoose(true);
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("schoolId", ((SearchSchoolBean) adapter.activity.adapter.getItem(i)).getSchoolid());
                bundle.putString("schoolName", ((SearchSchoolBean) adapter.activity.adapter.getItem(i)).getSchoolname());
                message.setData(bundle);
                adapter.activity.handler.sendMessage(message);
            } else {
                ((SearchSchoolBean) adapter.activity.adapter.getItem(i)).setIsChoose(false);
            }
            adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
