/*
 * ImageView that scales its drawable by one factor so the image width matches the view width, with
 * the image pinned at the top-left corner.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Use like regular ImageView, except that the image is scaled to the view's width, anchored at the top-left corner
 */
public class TopCenterImageView extends ImageView {

    public TopCenterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The MATRIX scale type makes the view draw with the image matrix set in setFrame.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int frameLeft, int frameTop, int frameRight, int frameBottom) {
        boolean changed;

        Drawable d = getDrawable();
        if (d == null)
            changed = super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
        else {
            Matrix matrix = getImageMatrix();
            // For a 1080-pixel-wide frame and a 540-pixel drawable the factor is 2.0 on both axes,
            // so a taller result is cut off at the bottom.
            float scaleFactor = ((frameRight - frameLeft) / (float) d.getIntrinsicWidth());
            matrix.setScale(scaleFactor, scaleFactor, 0, 0);
            setImageMatrix(matrix);

            changed = super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
        }

        return changed;
    }
}
