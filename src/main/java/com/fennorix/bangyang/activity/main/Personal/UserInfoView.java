/*
 * View contract with a generic showData payload and a separate ResultBean profile display.
 */
package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.ResultBean;

public interface UserInfoView<T> extends LoadingView {

	public void showData(T t);

	void showUserInfo(ResultBean resultBean);

}
