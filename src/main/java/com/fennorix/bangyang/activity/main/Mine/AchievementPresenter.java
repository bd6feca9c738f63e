/*
 * Adds a save method that forwards the bean and position unchanged to the inherited submitInfo, so
 * saving behaves exactly as submitInfo does.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.AuthenticationBean;

/**
 * 陪读成就保存：与认证资料、个人介绍走同一个保存接口，position 为标签页的 flag（3）。
 */
public class AchievementPresenter extends AuthenticationPresenter {

	public AchievementPresenter(Context context, LoadingView view) {
		super(context, view);
	}

	public void save(AuthenticationBean bean, int position) {
		submitInfo(bean, position);
	}
}
