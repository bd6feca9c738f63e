/*
 * View contract that receives one loaded item through showData.
 */
package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.mvp.LoadingView;

public interface TaskListView<E> extends LoadingView {

	void showData(E d);

}
