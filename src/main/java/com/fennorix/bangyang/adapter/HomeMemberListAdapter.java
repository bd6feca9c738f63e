/*
 * Adds nothing of its own: the constructor passes context and items to HometownMemberAdapter,
 * which does all the work.
 */
package com.fennorix.bangyang.adapter;

import android.content.Context;

import com.fennorix.bangyang.bean.UserProfileBean;

import java.util.List;

/**
 * 家乡成员列表（同乡）：HometownMemberAdapter 在论坛成员页所用的名字
 */
public class HomeMemberListAdapter extends HometownMemberAdapter {

	public HomeMemberListAdapter(Context context, List<UserProfileBean> items) {
		super(context, items);
	}
}
