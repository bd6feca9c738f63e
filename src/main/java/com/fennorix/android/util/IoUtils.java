/*
 * Releases resources without letting cleanup throw: it closes streams and swallows their
 * IOException, and it recycles a bitmap only when that has not been done yet.
 */
package com.fennorix.android.util;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

  // 关闭流，忽略关闭时的异常
  public static void close(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Null entries are skipped, and one failing close does not stop the others.
   */
  public static void closeQuietly(Closeable... closeables) {
    for (Closeable closeable : closeables) {
      close(closeable);
    }
  }

  public static void recycle(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }
}
