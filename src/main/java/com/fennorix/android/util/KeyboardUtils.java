/*
 * Small device helpers: hiding and showing the soft keyboard, screen width and height taken from
 * ScreenUtil, the network type name from DeviceUtil, and handing an APK file to the system
 * installer.
 */
package com.fennorix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;

/**
 * 软键盘、屏幕尺寸、网络类型和安装包
 */
public class KeyboardUtils {

  public static void hideKeyboard(Activity activity) {
    View focus = activity.getCurrentFocus();
    // Without a focused view there is no window token to pass, so the keyboard is left as it is.
    if (focus != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public static void hideSoftInput(Activity activity) {
    hideKeyboard(activity);
  }

  /** Only asks the input method, so the delayed tasks may call it from their timer thread. */
  public static void showKeyboard(Activity activity, EditText editText) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  public static int getScreenWidth(Context context) {
    return ScreenUtil.getScreenSize(context).x;
  }

  public static int getScreenHeight(Context context) {
    return ScreenUtil.getScreenSize(context).y;
  }

  // 当前网络类型名称
  public static String getNetType(Context context) {
    return new DeviceUtil(context).getNetworkType();
  }

  // 启动系统安装界面
  public static void installApk(Context context, File apk) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
    // NEW_TASK lets this start from a context that is not an Activity, such as the application
    // context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
