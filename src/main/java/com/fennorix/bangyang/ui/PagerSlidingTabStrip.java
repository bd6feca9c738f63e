/*
 * Shows one text tab per ViewPager page inside a horizontally scrolling row, and draws an
 * indicator under the current tab, an underline and vertical dividers. setViewPager builds the
 * tabs and installs listeners that update currentPosition and currentPositionOffset and call
 * scrollToChild. onDraw reads those two fields, so the indicator slides between tabs while a page
 * is dragged. The sizes are dp defaults that XML attributes can override in the constructor.
 */
package com.fennorix.bangyang.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.bangyang.StyleableAttrs;

/**
 * ViewPager 的标签栏: 每页一个标题, 点击切换页面, 当前页下方画指示条并随翻页滑动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * These package-private fields are shared with the page change, click and layout listener
     * classes created in setViewPager.
     */
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    LinearLayout tabsContainer;
    /**
     * The index of the selected or left-hand page, with offset as the fraction (0 to 1) toward the
     * next page; onDraw interpolates the indicator from both.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0f;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * All heights, paddings and offsets are in pixels, converted from dp defaults or read as pixel
     * sizes from attributes.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    /**
     * How far from the left edge the target tab is kept when scrollToChild scrolls the row.
     */
    private int scrollOffset;
    private int tabBackgroundResId;
    private boolean shouldExpand = false;
    /**
     * The last scroll position applied, so scrollToChild skips scrollTo when the target has not
     * changed.
     */
    private int lastScrollX = 0;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab row to the strip's width when the tabs are narrower, so
        // expanded tabs can share the full width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the indicator, underline and dividers are drawn
        // there, so drawing must be enabled.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults in dp; on a 2.0 density screen, for example, 8dp becomes 16px. The attribute
        // reads below replace them only when the XML sets them.
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        scrollOffset = dp(52);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.PagerSlidingTabStrip);
        indicatorColor = a.getColor(StyleableAttrs.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(StyleableAttrs.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        dividerColor = a.getColor(StyleableAttrs.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(StyleableAttrs.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(StyleableAttrs.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(StyleableAttrs.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(StyleableAttrs.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        scrollOffset = a.getDimensionPixelSize(StyleableAttrs.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        // 0 means no background attribute, and setViewPager then leaves the tabs' default
        // background.
        tabBackgroundResId = a.getResourceId(StyleableAttrs.PagerSlidingTabStrip_pstsTabBackground, 0);
        shouldExpand = a.getBoolean(StyleableAttrs.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        // The TypedArray must be recycled after its last read and not used again.
        a.recycle();

        dividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates toward zero; 8dp at density 2.75 gives 22.0, so
        // 22px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 绑定ViewPager, 按其适配器的页标题生成标签
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // A ViewPager keeps a single listener set this way, so this replaces any listener set
        // earlier; delegatePageListener is the slot held for forwarding.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));

        // Calling this again rebuilds every tab from the adapter's current page count and titles.
        tabsContainer.removeAllViews();
        // The pager must already have an adapter, or this dereferences null.
        int tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackgroundResId != 0) {
                tab.setBackgroundResource(tabBackgroundResId);
            }
            tab.setOnClickListener(new TabClickListener(this, i));
            // Expanded tabs get width 0 and weight 1 so they split the row equally; otherwise each
            // tab is as wide as its text plus padding.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // Added after the tabs so the listener runs once their positions are known, which
        // scrolling to a tab needs.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    /**
     * 滚动标签栏, 使第position个标签(再加offset像素)停在离左边scrollOffset处
     */
    void scrollToChild(int position, int offset) {
        // Returns without scrolling when there are no tabs; position must otherwise be a valid
        // child index.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The scrollOffset margin is skipped only for the first tab with no offset, which keeps it
        // flush at scroll 0. For example, tab 3 with left 400 and scrollOffset 143 scrolls to 257.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Skips repeat calls during page drags when the computed position is unchanged.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        if (tabCount == 0) {
            return;
        }
        int height = getHeight();

        // 指示条: 翻页时在当前标签和下一个标签之间按偏移比例插值
        View currentTab = tabsContainer.getChildAt(currentPosition);
        // Interpolation example: with offset 0.25, the current tab spanning 0 to 100 and the next
        // spanning 100 to 260, the indicator spans 25 to 140.
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // The last tab has no next tab, so its indicator stays on its own bounds.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        // The indicator is drawn first, along the bottom edge, indicatorHeight tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);

        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, not only the visible width, and is painted over
        // the bottom of the indicator.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // Draws one divider at the right edge of every tab but the last, inset by dividerPadding
        // at top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }
}
