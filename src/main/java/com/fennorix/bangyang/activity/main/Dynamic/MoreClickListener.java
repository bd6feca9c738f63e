/*
 * Click handler for a row's more button that opens ReplaceDynamicActivity with that row's bean.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.bean.MyDynamicInfoBean;

class MoreClickListener implements View.OnClickListener{
    final MyDynamicInfoAdapter adapter;
    final MyDynamicInfoBean bean;
    MoreClickListener(MyDynamicInfoAdapter adapter, MyDynamicInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;

    }
    @Override
    public void onClick(View v) {
        Intent intent2=new Intent(adapter.activity, ReplaceDynamicActivity.class);
        intent2.putExtra("dynamicBean",bean);
        // The bean travels as an Intent extra, so it must be Serializable or Parcelable. Request
        // code 100 returns the result to MyDynamicInfoActivity's onActivityResult.
        adapter.activity.startActivityForResult(intent2,100);
    }
}
