/*
 * Runs once on a background thread to scan the cache directory, recording each file's
 * last-modified time and setting the store's total size and file count.
 */
package com.fennorix.bangyang.utils;

import java.io.File;

class CacheIndexLoader implements Runnable {
	final CacheStore store;

	CacheIndexLoader(CacheStore cacheStore) {
		this.store = cacheStore;
	}

	public void run() {
		int curCacheSize = 0;
		int curCacheCount = 0;
		File[] files = store.directory.listFiles();
		if (files != null) {
			for (File file : files) {
				int valueSize = (int) store.fileSize(file);
				curCacheSize += valueSize;
				curCacheCount += 1;
				store.fileTimes.put(file, file.lastModified());
			}
			store.currentSize.set(curCacheSize);
			store.currentCount.set(curCacheCount);
		}
	}
}
