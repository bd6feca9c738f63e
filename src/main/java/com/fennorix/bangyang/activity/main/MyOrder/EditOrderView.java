/*
 * Extends LoadingView with submit, which EditOrderActivity uses to broadcast and close.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import com.fennorix.android.mvp.LoadingView;

public interface EditOrderView extends LoadingView{
	void submit();
}
