/*
 * Exposes the drawable entries as public int constants. Each constant copies the R.drawable field
 * of the same name, so callers can use these names instead of R.drawable directly.
 */
package com.fennorix.android;

public final class DrawableIds {
	
	public static final int aa=R.drawable.aa;
	public static final int one=R.drawable.one;
	public static final int two=R.drawable.two;
	
	public static final int three=R.drawable.three;
	public static final int four=R.drawable.four;
	public static final int five=R.drawable.five;
	public static final int six=R.drawable.six;
	public static final int seven=R.drawable.seven;
	public static final int eight=R.drawable.eight;
	public static final int nine=R.drawable.nine;
	public static final int ten=R.drawable.ten;
	public static final int eleven=R.drawable.eleven;
	public static final int twelve=R.drawable.twelve;
	/**
	 * Each constant name matches its source field exactly, so renaming a field on either side
	 * breaks compilation here.
	 */
	public static final int weelview_bg=R.drawable.weelview_bg;
	public static final int weelview_top=R.drawable.weelview_top;
	public static final int wheel_bg=R.drawable.wheel_bg;
	public static final int wheel_val=R.drawable.wheel_val;
}
