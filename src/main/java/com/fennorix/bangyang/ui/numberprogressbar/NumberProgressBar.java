/*
 * Draws a horizontal progress bar as a reached segment, a percentage label and an unreached
 * segment, from left to right. The constructor reads colours, sizes and text visibility from XML
 * attributes, with dp defaults, and sets the paint's text size once. onMeasure makes the view tall
 * enough for the taller of the text and the bars. onDraw recomputes every position from progress
 * and max on each pass.
 */
package com.fennorix.bangyang.ui.numberprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fennorix.bangyang.StyleableAttrs;

/**
 * 带数字的水平进度条: 已完成的一段、百分比文字、未完成的一段依次排开。
 */
public class NumberProgressBar extends View {

    private static final int VISIBLE = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int max;
    private int reachedColor;
    private int unreachedColor;
    private int textColor;
    private float reachedBarHeight;
    private float unreachedBarHeight;
    private float textSize;
    private float textOffset;
    private boolean textVisible;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.NumberProgressBar);
        progress = a.getInt(StyleableAttrs.NumberProgressBar_progress_current, 0);
        max = a.getInt(StyleableAttrs.NumberProgressBar_progress_max, 100);
        reachedColor = a.getColor(StyleableAttrs.NumberProgressBar_progress_reached_color, 0xFF3A9BD9);
        unreachedColor = a.getColor(StyleableAttrs.NumberProgressBar_progress_unreached_color, 0xFFCCCCCC);
        textColor = a.getColor(StyleableAttrs.NumberProgressBar_progress_text_color, 0xFF3A9BD9);
        reachedBarHeight = a.getDimension(StyleableAttrs.NumberProgressBar_progress_reached_bar_height, dp(1.5f));
        unreachedBarHeight = a.getDimension(StyleableAttrs.NumberProgressBar_progress_unreached_bar_height, dp(1f));
        textSize = a.getDimension(StyleableAttrs.NumberProgressBar_progress_text_size, dp(10));
        textOffset = a.getDimension(StyleableAttrs.NumberProgressBar_progress_text_offset, dp(3));
        // Any visibility value other than 0 hides the text. Hidden text has zero width, so both
        // bars then meet at the reached end.
        textVisible = a.getInt(StyleableAttrs.NumberProgressBar_progress_text_visibility, VISIBLE) == VISIBLE;
        a.recycle();
        paint.setTextSize(textSize);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textHeight = textVisible ? paint.descent() - paint.ascent() : 0;
        int height = (int) Math.ceil(Math.max(textHeight, Math.max(reachedBarHeight, unreachedBarHeight)))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Example: a 200 px wide view with no padding, progress 50 and max 100 puts the reached
        // end at 100 px.
        float reachedEnd = left + (right - left) * progress / max;

        // Integer division truncates the percentage, so progress 1 of max 3 shows 33%.
        String text = progress * 100 / max + "%";
        float textWidth = textVisible ? paint.measureText(text) : 0;
        // 文字紧跟已完成段, 到右端时停在最右
        float textStart = Math.min(reachedEnd + textOffset, right - textWidth);

        if (progress > 0) {
            paint.setColor(reachedColor);
            // Example: text 30 px wide, offset 6, progress 100 of 100 in 200 px. The text is
            // pinned at 170, so the reached bar stops at 164 instead of running under the text.
            float barEnd = textVisible ? Math.min(reachedEnd, textStart - textOffset) : reachedEnd;
            canvas.drawRect(left, centerY - reachedBarHeight / 2, barEnd, centerY + reachedBarHeight / 2, paint);
        }
        if (textVisible) {
            paint.setColor(textColor);
            // Subtracting half of descent plus ascent, where ascent is negative, centres the glyph
            // box on centerY.
            canvas.drawText(text, textStart, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
        float unreachedStart = textVisible ? textStart + textWidth + textOffset : reachedEnd;
        // In the pinned example above, the unreached start is 206, past the right edge, so no
        // unreached bar is drawn.
        if (unreachedStart < right) {
            paint.setColor(unreachedColor);
            canvas.drawRect(unreachedStart, centerY - unreachedBarHeight / 2, right,
                    centerY + unreachedBarHeight / 2, paint);
        }
    }

    /**
     * 设置进度(0到最大值)
     */
    public void setProgress(int progress) {
        // Values outside 0 to max are ignored rather than clamped, and the view keeps its previous
        // progress.
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }
}
