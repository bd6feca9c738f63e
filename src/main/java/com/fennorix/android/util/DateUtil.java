/*
 * Static helpers for relative time text, value-to-string conversion, blank checks and toasts.
 * formatTimeAgo chooses a wording by how long ago a timestamp was and uses DateHelper for clock
 * and weekday text. The String overloads parse first and return an empty string on failure. Toasts
 * are posted to the activity's UI thread through ToastRunnable, which replaces the single toast
 * held in the shared static field.
 */
package com.fennorix.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
  /**
   * Read and replaced only by ToastRunnable, which cancels the old toast before showing a new one.
   */
  static Toast toast;

  @SuppressLint("SimpleDateFormat")
  public static final String formatTimeAgo(long timestamp) {
    String time = "";
    long currentTime = System.currentTimeMillis();
    long interval = currentTime - timestamp;
    // Under a minute shows whole seconds, floored to at least 1, so 400 ms reads 1秒前 and 59 999 ms
    // reads 59秒前. Negative intervals from future timestamps also land here and read 1.
    if (interval < 60 * 1000) {
      long sec = toSeconds(interval);
      time = ((sec > 0) ? sec : 1) + "秒前";
    } else if (interval < 600 * 1000) {
      long min = toMinutes(interval);
      time = ((min > 0) ? min : 1) + "分钟前";
    } else if (interval < 24 * 3600 * 1000) {
      DateHelper dh = new DateHelper();
      if (timestamp > dh.getTodayStartMillis()) {
        time = dh.formatTime(timestamp);
      } else {
        time = "昨天 " + dh.formatTime(timestamp);
      }
    } else if (interval < 2 * 24 * 3600 * 1000) {
      DateHelper dh = new DateHelper();
      if (timestamp > dh.getYesterdayMillis()) {
        time = "昨天 " + dh.formatTime(timestamp);
      } else {
        time = "前天 " + dh.formatTime(timestamp);
      }
    } else if (interval < 7 * 24 * 3600 * 1000) {
      // Built on the timestamp itself, so the weekday named is that day's.
      DateHelper dh = new DateHelper(timestamp);
      time = dh.getWeekdayName() + " " + dh.formatTime(timestamp);
    } else {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      time = sdf.format(new java.util.Date(timestamp));
    }

    return time;
  }

  /**
   * 如果是数字，为了避免输出指数形式，得到一个不带指数的字符串。否则直接转String
   */
  public static String toSafeString(Object obj) {
    if (obj == null) {
      return "";
    }
    if (obj instanceof String) {
      return obj.toString();
    } else if (obj instanceof Double || obj instanceof Float) {
      // Floating values are truncated to a long, so 3.9 becomes "3" and no exponent form appears.
      long l = ((Number) obj).longValue();
      return l + "";
    } else {
      return String.valueOf(obj);
    }
  }

  // 在UI线程中Toast通知消息
  public static final void showToast(Activity showActivity, String message) {
    showToast(showActivity, message, null);
  }

  // 在UI线程中Toast通知消息
  public static final void showToast(Activity showActivity, String message,
      String level) {
    // "w" and "e" choose the log priority; any other level, null included, logs at debug.
    if ("w".equals(level)) {
      Log.w("sdkDemo", message);
    } else if ("e".equals(level)) {
      Log.e("sdkDemo", message);
    } else {
      Log.d("sdkDemo", message);
    }
    if (showActivity != null) {
      // runOnUiThread lets this be called from any thread.
      showActivity.runOnUiThread(new ToastRunnable(showActivity, message));
    } else {
      Log.e("sdkDemo", message);
    }
  }

  /**
   * 空白字符串判断
   */
  public static boolean isBlank(String s) {
    // "null" is compared untrimmed, so " null" is not blank while "  " is.
    return s == null || "".equals(s.trim()) || "null".equals(s);
  }

  private static long toSeconds(long interval) {
    return interval / 1000;
  }

  @SuppressLint("SimpleDateFormat")
  public static final String formatTimeAgoString(String timestamp) {
    String time = "";
    if (timestamp != null && !"".equals(timestamp)) {
      try {
        // Non-numeric text makes Long.valueOf throw, and the empty catch leaves the result empty.
        time = formatTimeAgo(Long.valueOf(timestamp).longValue());
      } catch (Exception e) {

      }

    }
    return time;
  }

  private static long toMinutes(long interval) {
    return toSeconds(interval) / 60;
  }

  private static String hexDigits = "0123456789ABCDEF";

  public static String formatDate(String timeStamp) {
    SimpleDateFormat sdf;
    long time = 0;
    String tempTime = "";
    try {
      // A failed parse prints the stack trace and returns an empty string.
      time = Long.parseLong(timeStamp);
      sdf = new SimpleDateFormat("yyyy-MM-dd");
      tempTime = sdf.format(new java.util.Date(time));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return tempTime;
  }

  public static String formatDate(long time) {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
  }

  public static String formatTime(long timestamp) {
    return formatTimeAgo(timestamp);
  }

  public static String formatTime(String timestamp) {
    return formatTimeAgoString(timestamp);
  }

  public static boolean isEmpty(String s) {
    return isBlank(s);
  }

  public static String asString(Object obj) {
    return toSafeString(obj);
  }

}
