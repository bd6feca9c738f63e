/*
 * Holds one schoolmate row's four child views, found once at inflation and stored as the row's tag
 * for reuse.
 */
package com.fennorix.bangyang.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.bangyang.utils.UserHeadImage;

public class SchoolmateViewHolder {
	final SchoolmateAdapter adapter;

	public SchoolmateViewHolder(SchoolmateAdapter adapter) {
		this.adapter = adapter;
	}

	// 显示头像
	UserHeadImage headImage;
	// 显示姓名
	TextView nameView;
	// 显示年级
	TextView gradeView;
	// 显示聊天分享
	LinearLayout satLayout;

}
