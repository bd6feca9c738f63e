/*
 * A GridView that by default intercepts all touches from its items and never handles touch itself.
 * Events therefore pass up to its parent. It measures itself tall enough to show every row.
 */
package com.fennorix.bangyang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 网格视图，增加禁用滚动的接口
 */
public class NoScrollGridView extends GridView {

    /**
     * While true, items never see touch events. setIsIntercept(false) lets them receive touches
     * again.
     */
    private boolean intercept =true;

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }
    /**
     * 按设置决定是否拦截触摸事件，拦截时子项收不到触摸事件
     * */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }
    public void setIsIntercept(boolean b){
        intercept =b;
    }
    /**
     * 禁止触摸事件，使得子项无法响应点击事件，继而能处理GridView上的点击
     * */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false reports every touch as unhandled, so the grid does not scroll or select
        // on its own.
        return false;
    }
    /**
     * 测量GridView的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 stays within MeasureSpec's size bits and asks for as
        // much height as the content needs. The grid thus lays out all rows instead of scrolling
        // inside a fixed height.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
