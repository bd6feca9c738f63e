/*
 * Null-or-empty test for object arrays: a null reference and a zero length both return true.
 */
package com.fennorix.android.util;

public class ArrayUtil {
  public static final String TAG = ArrayUtil.class.getSimpleName();

  public static boolean isEmpty(Object[] array) {
    if (array == null || array.length <= 0) {
      return true;
    } else {
      return false;
    }
  }
}
