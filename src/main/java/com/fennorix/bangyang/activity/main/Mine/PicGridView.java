/*
 * A GridView that measures under AT_MOST with Integer.MAX_VALUE >> 2 (MeasureSpec keeps its mode
 * in the top two bits), so it grows to fit all rows inside a scrolling parent.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PicGridView extends GridView {
	public PicGridView(Context context) {
		super(context);
	}

	public PicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with an unbounded height so that all rows are shown
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
		 
	}
}
