/*
 * Opens a detail screen for the schoolmate item at the captured position, reading the item at
 * click time. Code "1" in the name field opens CollageStudentActivity with the remark as "id"; any
 * other code opens MyZoneActivity with the remark as "userId" and isChat false.
 */
package com.fennorix.bangyang.adapter;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Personal.MyZoneActivity;
import com.fennorix.bangyang.activity.main.collagestudent.CollageStudentActivity;

class SchoolmateItemClickListener implements View.OnClickListener {
	final int position;
	final SchoolmateAdapter adapter;

	SchoolmateItemClickListener(SchoolmateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(adapter.items.get(position).getName())) {// 校友
			Intent intent = new Intent(adapter.context,
					CollageStudentActivity.class);
			intent.putExtra("id", adapter.items.get(position).getRemark());
			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.context,
					MyZoneActivity.class);
			intent.putExtra("isChat", false);
			intent.putExtra("userId", adapter.items.get(position).getRemark());
			adapter.context.startActivity(intent);
		}
	}


}
