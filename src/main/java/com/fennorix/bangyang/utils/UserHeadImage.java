/*
 * Avatar view that draws a bitmap cropped to the view with rounded corners. When no bitmap is set,
 * it draws one character of text centred on a rounded coloured square instead. Colors and text
 * size come from XML attributes and setters, but only refresh copies them into the paints, so
 * refresh must run after they change. setImageBitmap and setImageResource switch drawing to the
 * bitmap path; onDraw never calls super, so ImageView's own drawing is not used.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.fennorix.android.util.BitmapUtils;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.StyleableAttrs;

/**
 * 用户头像视图
 */
public class UserHeadImage extends ImageView {
    // Fields
    private Paint backgroundPaint = new Paint(), textPaint = new Paint();

    private String text = null;
    private int backgroundColor = Color.GRAY;
    private int textColor = Color.WHITE;
    /**
     * getWidth() is 0 while fields are initialised, so this starts at 0 until initAttributes sets
     * a size.
     */
    private int textSize = (int) (this.getWidth() * 0.7F);
    private int radiusDegree = 10;

    private Bitmap bitmap = null;

    private Integer[] themeColors = new Integer[]{
            R.color.white,
            R.color.theme_score_1,
            R.color.theme_score_2,
            R.color.theme_score_3,
            R.color.theme_score_4,
            R.color.black,
            R.color.greenyellow,
            R.color.darkorchid,
            R.color.darker_gray
    };

    public UserHeadImage(Context context) {
        this(context, null);
    }

    public UserHeadImage(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.UserHeadImageStyle);
    }

    public UserHeadImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(context, attrs);
    }

    // Title helpers
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full glyph box height; ascent is negative, so ascent -40 and descent 10 give 50.
        return fm.descent - fm.ascent;
    }

    public static float getTextOffset(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Distance from the top of the text box to the baseline, plus leading; for example, 40
        // with ascent -40 and leading 0.
        return fm.leading - fm.ascent;
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Index 0 is the background color (default gray), 1 the text color (default white), 2 the
        // text, 3 the text size (default 50) and 4 the corner radius (default 10); recycle
        // releases the array afterwards.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.UserHeadImage);
        this.setUserHeadTextColor(attributes.getColor(1, Color.WHITE));
        this.setUserHeadBackgroundColor(attributes.getColor(0, Color.GRAY));
        this.text = attributes.getString(2);
        // Trims the text read above to its first character; a value DateUtil.isEmpty reports as
        // empty stays as read.
        this.setUserHeadText(this.text);
        this.setUserHeadTextSize((int) attributes.getDimension(3, 50));
        this.setRadiusDegree((int) attributes.getDimension(4, 10));
        attributes.recycle();
    }

    private void drawText(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        float textWidth = measureTextWidth(this.textPaint, this.text);
        float x = (width - textWidth) / 2;
        float textHeight = getTextHeight(this.textPaint);
        // Centres the text box: for a 100x100 view with text 40 wide, 50 high and ascent -40, x =
        // 30 and the baseline is y = 25 + 40 = 65.
        float y = (height - textHeight) / 2 + getTextOffset(this.textPaint);
        canvas.drawText(this.text, x, y, this.textPaint);
    }

    private void initBackgroundPaint() {
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setDither(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.backgroundPaint.setAntiAlias(true);
    }

    // initiators
    private void initTextPaint() {
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setFilterBitmap(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    // methods
    public void refresh() {
        // Must run for colors and a text size set earlier to reach the paints.
        this.initBackgroundPaint();
        this.initTextPaint();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width-by-width square, so the background stays square even when the height differs.
        RectF ovel = new RectF(0, 0, getWidth(), getWidth());

        if (bitmap != null) {

            canvas.drawRoundRect(ovel, radiusDegree, radiusDegree, backgroundPaint);

            // The field is replaced by a thumbnail of the view's size, so later draws start from
            // this cropped bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, getWidth(), getHeight());

            int left = 0;
            int top = 0;
            try {
                left = (this.getWidth() - bitmap.getWidth()) / 2;
                top = (this.getHeight() - bitmap.getHeight()) / 2;
            } catch (Exception e) {

            }

            canvas.drawBitmap(BitmapUtils.roundCorners(bitmap, radiusDegree), left, top, null);

        } else {

            // With no bitmap and empty text, nothing is drawn at all.
            if (!DateUtil.isEmpty(text)) {
                canvas.drawRoundRect(ovel, radiusDegree, radiusDegree, backgroundPaint);
                drawText(canvas);
            }
        }

    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        postInvalidate();
    }


    @Override
    public void setImageResource(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // The drawable is turned into a bitmap so it goes through the same bitmap path in onDraw.
        this.bitmap = BitmapUtils.drawableToBitmap(drawable);
        postInvalidate();
    }

    public void setRadiusDegree(int degree) {
        radiusDegree = degree;
    }

    public void setUserHeadBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setUserHeadText(String userName) {

        if (!DateUtil.isEmpty(userName)) {
            // Keeps one character, so "Alice" becomes "A"; input DateUtil.isEmpty reports as empty
            // keeps the previous text.
            userName = userName.length() > 1 ? userName.substring(0, 1) : userName;
            this.text = userName;
        }
    }

    public void setUserHeadTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setUserHeadTextSize(int textSizeP) {
        Context context = this.getContext();

        int textSizePh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) textSizeP, (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics());
        // The raw value is stored and applied to the paint as a pixel size on refresh.
        this.textSize = textSizeP;
    }
}
