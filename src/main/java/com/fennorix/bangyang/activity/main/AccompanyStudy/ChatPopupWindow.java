/*
 * Popup window that dims the chat screen to 0.4 alpha while it is shown and restores full opacity
 * when it is dismissed.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.view.View;
import android.widget.PopupWindow;

class ChatPopupWindow extends PopupWindow {

	final AccompanyChatActivity activity;
	ChatPopupWindow(AccompanyChatActivity accompanyChatActivity) {
		this.activity=accompanyChatActivity;
	}

	@Override
	public void dismiss() {
		// Opacity is restored before the window itself closes.
		activity.backgroundAlpha(1f);
		super.dismiss();
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		activity.backgroundAlpha(0.4f);
		super.showAtLocation(parent, gravity, x, y);
	}
}
