/*
 * Opens MyZoneActivity for the member at the captured position, passing the item's remark as
 * userId, its avatar field as username and isChat false. The item is read from the adapter's list
 * at click time, not when the listener was made.
 */
package com.fennorix.bangyang.adapter;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Personal.MyZoneActivity;

class HometownItemClickListener implements View.OnClickListener {
	final int position;
	final HometownMemberAdapter adapter;

	HometownItemClickListener(HometownMemberAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				MyZoneActivity.class);
		intent.putExtra("userId",
				adapter.items.get(position).getRemark());
		intent.putExtra("isChat", false);
		intent.putExtra("username",
				adapter.items.get(position).getAvatar());
		adapter.context.startActivity(intent);
	}
}
