package com.example.zqjar.utils;

import android.util.Log;

public class LogUtil
{

	private static final String TAG = "LogUtil";

	/**
	 * @param priority 日志级别, android.util.Log 的常量 (如 Log.DEBUG = 3)
	 */
	public static void info(String msg, int priority)
	{
		Log.println(priority, TAG, msg);
	}

}
