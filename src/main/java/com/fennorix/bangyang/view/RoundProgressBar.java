/*
 * Draws a ring progress indicator: a full background circle, a clockwise arc from the top for
 * progress, and a centred percentage in stroke style. The constructor reads colours, sizes, max,
 * text display and style from XML attributes. Setters store a value and call postInvalidate, which
 * may be called off the UI thread. onDraw recomputes everything from the fields on each pass.
 */
package com.fennorix.bangyang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.bangyang.StyleableAttrs;

/**
 * 圆环进度条: 底色圆环上从顶部顺时针画出进度弧, 中间显示百分比。
 * setProgress 可以在任意线程调用。
 */
public class RoundProgressBar extends View {

    private static final int STROKE = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textIsDisplayable;
    private int style;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundProgressBar);
        roundColor = a.getColor(StyleableAttrs.RoundProgressBar_roundColor, 0xFFCCCCCC);
        roundProgressColor = a.getColor(StyleableAttrs.RoundProgressBar_roundProgressColor, 0xFF3A9BD9);
        textColor = a.getColor(StyleableAttrs.RoundProgressBar_textColor, 0xFF3A9BD9);
        // getDimension returns these defaults as given, so 15 and 5 are pixels, not dp.
        textSize = a.getDimension(StyleableAttrs.RoundProgressBar_textSize, 15);
        roundWidth = a.getDimension(StyleableAttrs.RoundProgressBar_roundWidth, 5);
        max = a.getInteger(StyleableAttrs.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(StyleableAttrs.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(StyleableAttrs.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates come from the width, and the height is not read, so the ring is
        // sized by the width alone.
        float centre = getWidth() / 2f;
        // Example: width 100 and ring width 5 give a centre of 50 and a radius of 47.5, so the
        // stroke's outer edge touches the view's edge.
        float radius = centre - roundWidth / 2;

        // Style and stroke width are reset on each pass because the text and fill drawing below
        // leave the paint filled, with stroke width 0.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setColor(roundProgressColor);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // Example: progress 25 of max 100 sweeps 90 degrees, from -90 at the top round to the
        // right side.
        float sweep = 360f * progress / max;
        if (style == STROKE) {
            canvas.drawArc(oval, -90, sweep, false, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            // Any style value other than 0 draws a filled pie that includes the centre, and no
            // text is drawn.
            canvas.drawArc(oval, -90, sweep, true, paint);
        }

        int percent = (int) (100f * progress / max);
        if (textIsDisplayable && style == STROKE) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            String text = percent + "%";
            canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 2, paint);
        }
    }

    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
        postInvalidate();
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        postInvalidate();
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        postInvalidate();
    }

    /**
     * 设置进度, 超过最大值按最大值算
     */
    public synchronized void setProgress(int progress) {
        // Out-of-range values are clamped, so -5 becomes 0, and 150 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }
}
