/*
 * Popup window that dims the FeedbackActivity window to alpha 0.4 while shown and restores full
 * opacity (1) when dismissed.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;
import android.widget.PopupWindow;

class DimPopupWindow extends PopupWindow {
	final FeedbackActivity activity;

	DimPopupWindow(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dismiss() {
		activity.setWindowAlpha(1f);
		super.dismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Only showAtLocation dims the window; other show methods leave it undimmed, though
		// dismiss still resets the alpha to 1.
		activity.setWindowAlpha(0.4f);
		super.showAtLocation(parent, gravity, x, y);
	}
}
