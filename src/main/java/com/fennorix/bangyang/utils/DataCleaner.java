/*
 * Deletes app storage. clearCache empties the internal and external cache directories, and
 * clearDatabases removes every database the context lists. clearAppData does both and also empties
 * the files directory.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存、数据库和文件
 */
public class DataCleaner {

	// 内部和外部缓存目录
	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	public static void clearDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	// 缓存、数据库和 files 目录
	public static void clearAppData(Context context) {
		clearCache(context);
		clearDatabases(context);
		deleteContents(context.getFilesDir());
	}

	private static void deleteContents(File dir) {
		// A null directory, or one whose listing fails, is skipped silently.
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Children are removed before their directory, because File.delete fails on a
			// non-empty directory. The top directory itself is kept.
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}
}
