/*
 * View contract for a screen that receives loaded data of type T and switches its loading state on
 * or off.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;

public interface DataView<T> extends LoadingView {
	public void showData(T data);
	public void setLoading(boolean loading);
}
