/*
 * Tracks the files of one cache directory, keeping a total byte size, a file count and each file's
 * last-use time. It deletes the least recently used files to stay under a size limit and a count
 * limit. The constructor starts a background scan of existing files, so totals may still be
 * filling in when the first calls arrive. FileCache writes a file and then calls addFile, calls
 * touchFile on reads and calls removeEntry on removal.
 */
package com.fennorix.bangyang.utils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CacheStore {
	
	protected File directory;
	
	private final long maxSize;
	private final int maxCount;
	final AtomicLong currentSize;
	final AtomicInteger currentCount;
	/**
	 * Last-use time per file, which orders eviction; synchronized because the indexing thread
	 * writes to it too.
	 */
	final Map<File, Long> fileTimes;
	final FileCache cache;


	CacheStore(FileCache cache, File dir, long maxSize, int maxCount) {
		this.cache = cache;
		fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
		this.directory = dir;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
		currentSize = new AtomicLong();
		currentCount = new AtomicInteger();
		startIndexing();
	}

	/**
	 * Updates last modification time for the file of the given key
	 * 
	 * @param key
	 *            - cache key whose file is touched
	 * @return the touched file
	 */
	File touchFile(String key) {
		File file = fileFor(key);
		Long currentTime = System.currentTimeMillis();
		file.setLastModified(currentTime);
		fileTimes.put(file, currentTime);
		return file;
	}
	
        /*
     * 处理缓存
     */
	private void startIndexing() {
		new Thread(new CacheIndexLoader(this)).start();
	}
	
	void addFile(File file) {
		int curCacheCount = currentCount.get();
		// With FileCache's default limit of Integer.MAX_VALUE files this loop never runs;
		// otherwise each pass drops the oldest file and lowers the count by one.
		while (curCacheCount + 1 > maxCount) {
			long freedSize = evictOldest();
			currentSize.addAndGet(-freedSize);

			curCacheCount = currentCount.addAndGet(-1);
		}
		currentCount.addAndGet(1);

		long valueSize = fileSize(file);
		long curCacheSize = currentSize.get();
		while (curCacheSize + valueSize > maxSize) {
			long freedSize = evictOldest();
			// Stops when nothing is left to evict, so a file larger than maxSize is still added.
			if (freedSize == 0) {
				break;
			}
			curCacheSize = currentSize.addAndGet(-freedSize);
		}
		currentSize.addAndGet(valueSize);

		Long currentTime = System.currentTimeMillis();
		file.setLastModified(currentTime);
		fileTimes.put(file, currentTime);
	}

	private long evictOldest() {
		File mostOldestFile = null;
		long size = 0;

		if (!fileTimes.isEmpty()) {
			Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
			// Iterating a synchronized map's entry set needs the map's own lock.
			synchronized (fileTimes) {
				Long oldestUsage = null;
				for (Map.Entry<File, Long> entry : entries) {
					if (mostOldestFile == null) {
						mostOldestFile = entry.getKey();
						oldestUsage = entry.getValue();
					} else {
						Long lastValueUsage = entry.getValue();
						if (lastValueUsage < oldestUsage) {
							oldestUsage = lastValueUsage;
							mostOldestFile = entry.getKey();
						}
					}
				}
			}

			size = fileSize(mostOldestFile);
			if (mostOldestFile.delete()) {
				fileTimes.remove(mostOldestFile);
			}
		}

		return size;
	}

	long fileSize(File file) {
		return file.length();
	}

	File fileFor(String key) {
		// The file name is the key's hash code; for example, key "a" maps to file "97".
		return new File(directory, "" + key.hashCode());
	}

	final boolean removeEntry(String key) {
		File file = fileFor(key);
		long size = fileSize(file);
		if (file.delete()) {
			fileTimes.remove(file);
			currentSize.addAndGet(-size);
			currentCount.addAndGet(-1);
			return true;
		}
		return false;
	}

}
