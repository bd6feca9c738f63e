/*
 * Produces a circular mask for MaskedImage by drawing an anti-aliased opaque oval that fills the
 * view's current bounds.
 */
package com.fennorix.bangyang.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形图片: 用与视图同大的圆形遮罩裁剪图片。
 */
public class CircularImage extends MaskedImage {

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Bitmap createMask() {
        // The mask takes the view's size at the time of the call. Bitmap.createBitmap throws for a
        // width or height of 0, so this must run after layout.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000);
        // The oval fills the full rectangle, so it is a true circle only when the view is square;
        // a 200x100 view gets an ellipse.
        new Canvas(mask).drawOval(new RectF(0, 0, getWidth(), getHeight()), paint);
        return mask;
    }
}
