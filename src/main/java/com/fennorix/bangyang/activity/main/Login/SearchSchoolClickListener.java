/*
 * Handles a tap on a row by filling the shared bean one level at a time. Type 0 records the first
 * level and reopens the search screen at type 1, and type 1 records the second level and opens
 * type 2. Any other type records the third level and broadcasts the bean with action "getbean".
 * Each branch reads the tapped item from the activity's adapter by position.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.bean.SearchSchoolBean;

class SearchSchoolClickListener implements View.OnClickListener {
    final SearchSchoolAdapter adapter;
    final int position;

    SearchSchoolClickListener(SearchSchoolAdapter mSearchSchoolAdapter, int position) {
        adapter=mSearchSchoolAdapter;
        this.position=position;
    }

    public void onClick(View view) {
        // This intent is built for every branch but is started only in the first two.
        Intent in = new Intent(adapter.context, SearchHomeTownActivity.class);
        if (adapter.activity.type == 0) {
            // The tapped item's id is passed as areaPID for the next screen. The updated bean
            // travels with it, so the levels already chosen are kept.
            in.putExtra("type",1);
            in.putExtra("areaPID",((SearchSchoolBean)adapter.activity.adapter.getItem(position)).getSchoolid());
            adapter.activity.bean.setFirstareaName(((SearchSchoolBean)adapter.activity.adapter.getItem(position)).getSchoolname());
            adapter.activity.bean.setFirstareaNum(((SearchSchoolBean)adapter.activity.adapter.getItem(position)).getSchoolid());
            in.putExtra("bean",adapter.activity.bean);
            adapter.activity.startActivity(in);
        }else if(adapter.activity.type==1){
            in.putExtra("type",2);
            in.putExtra("areaPID",((SearchSchoolBean)adapter.activity.adapter.getItem(position)).getSchoolid());
            adapter.activity.bean.setSecondareaName(((SearchSchoolBean)adapter.activity.adapter.getItem(position)).getSchoolname());
            adapter.activity.bean.setSecondareaNum(((SearchSchoolBean)adapter.activity.adapter.getItem(position)).getSchoolid());
            in.putExtra("bean",adapter.activity.bean);
            adapter.activity.startActivity(in);
        }else{
            // The last level starts no screen; the bean is delivered only through this broadcast.
            Intent registIn = new Intent();
            registIn.setAction("getbean");
            adapter.activity.bean.setThirdareaName(((SearchSchoolBean)adapter.activity.adapter.getItem(position)).getSchoolname());
            adapter.activity.bean.setThirdareaNum(((SearchSchoolBean)adapter.activity.adapter.getItem(position)).getSchoolid());
            registIn.putExtra("bean",adapter.activity.bean);
            adapter.activity.sendBroadcast(registIn);
        }
    }
}
