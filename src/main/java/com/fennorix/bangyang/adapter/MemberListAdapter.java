/*
 * Adds nothing of its own: the constructor passes context and items to SchoolmateAdapter, which
 * does all the work.
 */
package com.fennorix.bangyang.adapter;

import android.content.Context;

import com.fennorix.bangyang.bean.UserProfileBean;

import java.util.List;

/**
 * 班级成员列表（校友、师弟师妹）：SchoolmateAdapter 在论坛成员页所用的名字
 */
public class MemberListAdapter extends SchoolmateAdapter {

	public MemberListAdapter(Context context, List<UserProfileBean> items) {
		super(context, items);
	}
}
