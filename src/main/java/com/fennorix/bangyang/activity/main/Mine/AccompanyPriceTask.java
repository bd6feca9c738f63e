package com.fennorix.bangyang.activity.main.Mine;

import java.util.TimerTask;

import com.fennorix.android.util.KeyboardUtils;

/**
 * 延迟任务，弹出软键盘
 */
final class AccompanyPriceTask extends TimerTask {
	final SetAccompanyPriceActivity activity;

	AccompanyPriceTask(SetAccompanyPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The timer runs this on its own thread; the views are touched on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.showKeyboard(activity, activity.priceInput);
			}
		});
	}
}
