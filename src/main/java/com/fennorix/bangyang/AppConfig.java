/*
 * Holds app-wide settings: the storage base folder, a worker thread count and a log level.
 */
package com.fennorix.bangyang;

import android.os.Environment;

public class AppConfig {
	public static final String baseDir = Environment.getExternalStorageDirectory()+"/nep/";
	public static int threadCount = 3;
	// 日志级别（android.util.Log 的优先级）
	public static int DEBUG = android.util.Log.DEBUG;
	
}
