/*
 * makeText returns an unshown Toast that the caller can still adjust, while show builds one and
 * displays it at once.
 */
package com.fennorix.bangyang.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	public static void show(Activity activity, String text, int duration) {
		makeText(activity, text, duration).show();
	}
}
