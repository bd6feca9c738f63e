/*
 * Reads and writes string settings in one private SharedPreferences file named by PREFS_NAME.
 * save, saveValue, put and setString are aliases of putString.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的读写，全部保存在同一个 SharedPreferences 文件中
 */
public class PrefsUtils {
	/**
	 * The file UserSession reads its token data from.
	 */
	public static final String PREFS_NAME = "KEY_TOKENDATA";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		// defValue is returned when the key is absent.
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously, so the value is stored before the call returns. Its boolean
		// result is ignored.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void saveValue(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void setString(Context context, String key, String value) {
		putString(context, key, value);
	}
}
