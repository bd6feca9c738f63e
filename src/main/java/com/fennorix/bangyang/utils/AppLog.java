/*
 * Writes a message at a given android.util.Log priority, tagged with a class's simple name or with
 * the fixed TAG. A null message is logged as the text null.
 */
package com.fennorix.bangyang.utils;

import android.util.Log;

/**
 * 日志输出，level 为 android.util.Log 的优先级
 */
public class AppLog {
	private static final String TAG = "nep";

	public static void log(Class<?> cls, String msg, int level) {
		Log.println(level, cls.getSimpleName(), String.valueOf(msg));
	}

	public static void log(String msg, int level) {
		Log.println(level, TAG, String.valueOf(msg));
	}
}
