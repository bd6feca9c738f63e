/*
 * Draws an ImageView's drawable clipped by a mask bitmap that each subclass supplies through
 * createMask. Each onDraw paints the drawable into an offscreen layer. It then draws the mask over
 * the layer with DST_IN, so only image pixels under opaque mask pixels survive. The Paint and the
 * mask are created lazily on the first draw and reused afterwards. Any exception during drawing is
 * logged, and that frame is skipped.
 */
package com.fennorix.bangyang.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
    private Bitmap maskBitmap;
    private Paint paint;
    /**
     * DST_IN keeps the destination, which is the image, and scales its alpha by the source alpha,
     * which is the mask. Transparent mask areas therefore erase the image.
     */
    private static final Xfermode xfermode = new PorterDuffXfermode(
            PorterDuff.Mode.DST_IN);

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 由子类实现具体的图片遮罩类型
    public abstract Bitmap createMask();

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The save count before the layer is kept so the catch block can pop everything pushed
        // during a failed draw.
        int saveCount = canvas.getSaveCount();
        try {
            if (this.paint == null) {
                this.paint = new Paint();
                this.paint.setFilterBitmap(false);
                this.paint.setXfermode(xfermode);
            }
            // The separate layer limits DST_IN to the image just drawn. Without it, the mask would
            // also cut into whatever was already on the canvas behind this view.
            int layerSaveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // The drawable is stretched to the full view bounds regardless of the scale type, so
            // the mask can be aligned from 0,0.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
            // createMask is called only when no mask exists yet or the cached one was recycled.
            // Otherwise the same bitmap is drawn on every frame.
            if ((this.maskBitmap == null) || (this.maskBitmap.isRecycled())) {
                this.maskBitmap = createMask();
            }
            canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.paint);
            canvas.restoreToCount(layerSaveCount);
        } catch (Exception e) {
            canvas.restoreToCount(saveCount);
            Log.w("MaskedImage", "Failed to draw masked image. View ID = " + getId(), e);
        }
    }
}
