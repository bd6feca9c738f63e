/*
 * Custom view that draws a copy of a supplied bitmap, unscaled, at its top-left corner.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScrollableImageView extends View {
    private Paint paint;
    private int offset;
    private Bitmap bitmap;
    private Bitmap originalImage;
    private int screenWidth;

    public ScrollableImageView(Context context) {
        this(context, null);
    }

    public ScrollableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, creating the one Paint used for drawing.
     */
    public ScrollableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
        this.offset = 0;
    }

    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setoriginalImage has been called.
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setoriginalImage(Bitmap originalImage) {
        this.originalImage = originalImage;
        // Drawing uses the result of Bitmap.createBitmap on the given image, and invalidate
        // schedules onDraw.
        this.bitmap = Bitmap.createBitmap(originalImage);
        invalidate();
    }
}
