/*
 * Stores string values as files in a cache directory, with one FileCache per directory per
 * process. CacheStore handles size accounting and least-recently-used eviction. put replaces any
 * earlier file for the key and then registers the new one. getAsString touches the file and reads
 * it, returning the value without its expiry header, or null when absent or expired.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存
 */
public class FileCache {

    /**
     * Keyed by the absolute directory path plus "_" and the process id.
     */
    private static Map<String, FileCache> instances = new HashMap<String, FileCache>();

    private CacheStore store;

    private FileCache(File cacheDir, long maxCacheSize, int maxCacheCount) {
        if (!cacheDir.exists()) {
            // A directory that cannot be created stops construction with a RuntimeException.
            if (!cacheDir.mkdirs()) {
                throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
            }
        }
        store = new CacheStore(this, cacheDir, maxCacheSize, maxCacheCount);
    }

    private static String processSuffix() {
        return "_" + android.os.Process.myPid();
    }

    public static FileCache getInstance(Context ctx) {
        return getInstance(ctx, "ACache");
    }

    public static FileCache getInstance(Context ctx, String cacheName) {
        File cacheDir = new File(ctx.getCacheDir(), cacheName);
        // Default limits are 50,000,000 bytes and Integer.MAX_VALUE files.
        return getInstance(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static FileCache getInstance(File cacheDir, long fileSize, int maxCacheCount) {
        // An existing instance is reused, and the size and count passed now are ignored.
        FileCache fileCache = instances.get(cacheDir.getAbsoluteFile() + processSuffix());
        if (fileCache == null) {
            fileCache = new FileCache(cacheDir, fileSize, maxCacheCount);
            instances.put(cacheDir.getAbsolutePath() + processSuffix(), fileCache);
        }
        return fileCache;
    }

    public String getAsString(String key) {
        // touchFile records the access time even when no file exists for the key, so it runs
        // only for existing files.
        File file = store.fileFor(key);
        if (file.exists()) {
            file = store.touchFile(key);
            boolean expired = false;
            String readString = "";
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader(file));
                char[] buffer = new char[1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Contents are read as written, line breaks included.
                    readString += new String(buffer, 0, count);
                }

                // A value whose header shows its lifetime has passed is reported as absent.
                if (!CacheExpiry.isExpiredText(readString)) {
                    return CacheExpiry.stripHeader(readString);
                } else {
                    expired = true;
                    return null;
                }
            } catch (IOException e) {
                // A read failure returns null but leaves the file in place.
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // expired entries are dropped after the reader is closed
                if (expired) {
                    remove(key);
                }
            }
        }

        return null;
    }

    public void put(String key, String contents) {
        // The file name is the key's hashCode, so keys with equal hash codes share one file.
        // An earlier value of the key is dropped first, so the file is not counted twice.
        store.removeEntry(key);
        // FileWriter uses the default charset, as FileReader does in getAsString.
        File file = store.fileFor(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(contents);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    try {
                        out.flush();
                    } finally {
                        out.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Registration runs in finally, after the writer is closed, so the file's final length
            // is what gets counted.
            store.addFile(file);
        }
    }

    public boolean remove(String key) {
        // Deletes the key's file and adjusts the totals; returns false when no file was deleted.
        return store.removeEntry(key);
    }
}
