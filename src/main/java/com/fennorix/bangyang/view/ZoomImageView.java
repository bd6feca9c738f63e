/*
 * Shows a drawable fitted to the view that can be pinch-zoomed and, once enlarged, dragged with
 * one or more fingers. Two matrices are kept apart: baseMatrix fits and centres the image and is
 * rebuilt whenever the drawable or the view size changes, while zoomMatrix holds the user's scale
 * and pan in view coordinates. applyMatrix composes the two into the image matrix after every
 * change. The scale listener and the drag code in onTouchEvent both edit zoomMatrix, and reset
 * clears it so only the fit remains.
 */
package com.fennorix.bangyang.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片。图片先按比例居中放满视图, 可放大到该比例的4倍, 不小于它;
 * reset() 回到初始大小和位置。
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    /**
     * The fit of the image into the view; it stays the identity until the view has a size and the
     * drawable has a positive intrinsic size.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after baseMatrix; only uniform scales and translations are
     * posted, so its MSCALE_X entry is the zoom relative to the fitted size.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        super(context);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the wanted zoom to the range 1 to 4 and posts only the ratio still
                // allowed. For example, at zoom 3.5 a gesture factor of 1.5 would give 5.25, which
                // clamps to 4, so the factor posted is 4 / 3.5, about 1.14.
                float scale = getZoom() * detector.getScaleFactor();
                scale = Math.max(1f, Math.min(scale, MAX_ZOOM));
                float factor = scale / getZoom();
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 回到初始大小和位置
     */
    public void reset() {
        zoomMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Runs after super so that getDrawable already returns the new drawable.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * 按比例缩放并居中, 使整张图片显示在视图内
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // A view that has not been laid out, or a drawable without an intrinsic size
        // (getIntrinsicWidth returns -1 in that case), leaves baseMatrix as the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        // Base first, then zoom, so the focus points and drags from touch events act in view
        // coordinates.
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // 以所有手指的中点为拖动位置, 手指数变化时重新取起点
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // When a finger is added or lifted, the midpoint jumps; restarting from it here keeps the
        // image from leaping by that jump.
        if (count != lastPointerCount || event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        // At the fitted size, moves do not pan, and the parent may still take the gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getZoom() > 1f) {
            zoomMatrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
            // 放大时由本视图处理拖动, 不让ViewPager翻页
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        lastX = x;
        lastY = y;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            lastPointerCount = 0;
        }
        // Claims every event so that the gesture's later moves keep coming here.
        return true;
    }
}
