/*
 * Builds paths under external storage. The root is read once when the class loads, and getEmpDir
 * creates the emp folder if absent before returning its path. The other two getters return that
 * same path.
 */
package com.fennorix.android.util;

import android.os.Environment;

import java.io.File;

public class StorageUtils2 {
  public static final String TAG = StorageUtils2.class.getSimpleName();
  public static final String externalDir = Environment.getExternalStorageDirectory().toString();
  
  public static String getExternalDir() {
    return externalDir;
  }
  
  public static String getEmpDir() {
    String dir = getExternalDir() + "/emp";
    File file = new File(dir);
    if (!file.exists()) {
      file.mkdirs();
    }
    return dir;
  }

  public static String getStoragePath() {
    return getEmpDir();
  }

  public static String getStorageDir() {
    return getStoragePath();
  }
}
