/*
 * Reads the screen size in pixels and converts sp to pixels, both from the resources' display
 * metrics.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ScreenUtil {

  // 屏幕宽高（像素）
  public static Point getScreenSize(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    return new Point(dm.widthPixels, dm.heightPixels);
  }

  public static float sp2px(Context context, float sp) {
    // The result follows the user's font scale, e.g. 14sp at density 2 with font scale 1 gives
    // 28.0px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
  }
}
