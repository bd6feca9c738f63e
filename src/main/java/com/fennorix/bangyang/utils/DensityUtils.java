/*
 * Converts a dip value to pixels using the current display metrics. The result is an unrounded
 * float.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

	public static float dipToPx(Context context, int dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
}
