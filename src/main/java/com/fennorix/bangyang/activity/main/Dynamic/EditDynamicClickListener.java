/*
 * Opens ReplaceDynamicActivity for one list row, passing its bean as the dynamicBean extra;
 * request code 100 is what MemberDynamicInfoActivity checks to reload page 1 on RESULT_OK.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.bean.MyDynamicInfoBean;

class EditDynamicClickListener implements View.OnClickListener {
    final MyDynamicAdapter adapter;
    final MyDynamicInfoBean bean;

    EditDynamicClickListener(MyDynamicAdapter adapter, MyDynamicInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,ReplaceDynamicActivity.class);
        intent.putExtra("dynamicBean",bean);
        adapter.activity.startActivityForResult(intent, 100);
    }
}
