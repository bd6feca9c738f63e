/*
 * Converts and shapes bitmaps: one helper clips a bitmap to rounded corners, another renders any
 * Drawable into a bitmap, and toBitmap is a second name for it.
 */
package com.fennorix.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

  // 圆角图片
  public static Bitmap roundCorners(Bitmap bitmap, int radius) {
    // The result is always a new ARGB_8888 bitmap so the cut-off corners can be transparent; the
    // source bitmap is left unchanged.
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    // The rounded rectangle is drawn first as a mask; SRC_IN then keeps the bitmap's pixels only
    // where that mask is opaque, so swapping these two draws would lose the rounding.
    canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;
  }

  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      // This is the drawable's own bitmap rather than a new one, so recycling it also breaks the
      // drawable.
      return ((BitmapDrawable) drawable).getBitmap();
    }
    // Colour and shape drawables report -1 as their intrinsic size; clamping to 1 keeps
    // createBitmap from a zero or negative size, so a ColorDrawable becomes a 1x1 bitmap.
    int width = Math.max(drawable.getIntrinsicWidth(), 1);
    int height = Math.max(drawable.getIntrinsicHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }

  public static Bitmap toBitmap(Drawable drawable) {
    return drawableToBitmap(drawable);
  }
}
