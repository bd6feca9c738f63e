/*
 * Receives what IntroductionPresenter's callbacks produce: qualification data, uploaded image ids
 * for a slot, and the account.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.AuthenticationBean;

/**
 * 个人信息接收视图
 */
public interface ProfileView extends LoadingView{
	void showAuthenticationInfo(AuthenticationBean authenticationBean);

	void showUploadResult(String introPictureIds, int position);

	void showAccount(String account);
}
