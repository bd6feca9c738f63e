/*
 * Click listener for the floating bubble that opens NewPostActivity with the school name, school
 * id and isclass values captured when the bubble was shown. It then has the service broadcast a
 * post-number change with isshow false.
 */
package com.fennorix.bangyang.service;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Post.NewPostActivity;

class ToolTipClickListener implements View.OnClickListener {

	final ToolTipService service;

	final String schoolname;
	final String schoolId;
	final String isclass;
	ToolTipClickListener(ToolTipService service, String schoolname,
			String schoolId, String isclass) {
		this.service = service;
		this.schoolname = schoolname;
		this.schoolId = schoolId;
		this.isclass = isclass;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(service.getApplicationContext(),
				NewPostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("schoolname", schoolname);
		intent.putExtra("schoolId", schoolId);
		intent.putExtra("isclass", isclass);
		service.startActivity(intent);
		service.sendPostNumberChange(false);
	}
}
