/*
 * Groups attribute ids into one fixed array per custom view, with int constants giving each
 * attribute's position within its view's array. Index constants are array positions, not ids, and
 * they do not follow declaration order: for UserHeadImage, text is index 2 while radius degree is
 * 4. Changing an array's order means updating its index constants to match.
 */
package com.fennorix.bangyang;

// Attribute ids of the custom views and the indices into those arrays
public final class StyleableAttrs {

	/**
	 * The Themes, SlidingMenu and RotateImageView arrays each hold a single id, so the only index
	 * each uses is 0.
	 */
	public static final int[] Themes = {
		2130772011
	};

	public static final int[] SlidingMenu = {
		2130772010
	};

	/**
	 * RoundImageView has four ids; its index constants, declared further down, run from 0 to 3.
	 */
	public static final int[] RoundImageView = {
		2130771971, 2130771999, 2130772000, 2130772001
	};

	public static final int[] RotateImageView = {
		2130771998
	};

	/**
	 * Twelve ids matched by indices 0 to 11; for example,
	 * PagerSlidingTabStrip_selectedTabTextColor = 11 selects the last entry.
	 */
	public static final int[] PagerSlidingTabStrip = {
		2130771986, 2130771987, 2130771988, 2130771989,
		2130771990, 2130771991, 2130771992, 2130771993,
		2130771994, 2130771995, 2130771996, 2130771997
	};

	/**
	 * Ten ids, indexed 0 to 9 by the NumberProgressBar constants below.
	 */
	public static final int[] NumberProgressBar = {
		2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
		2130771981, 2130771982, 2130771983, 2130771984, 2130771985
	};

	/**
	 * Three ids, read with the CustomImageView indices 0 to 2 declared below.
	 */
	public static final int[] CustomImageView = {
		2130771973, 2130771974, 2130771975
	};
	/**
	 * Three ids; the lower-case name is kept, and its index constants appear further down.
	 */
	public static final int[] dashedView={
		2130772017, 2130772018, 2130772019
	};

	/**
	 * Eight ids; for example, RoundProgressBar_max = 5 picks the sixth entry of this array.
	 */
	public static final int[] RoundProgressBar = {
		2130772002, 2130772003, 2130772004, 2130772005,
		2130772006, 2130772007, 2130772008, 2130772009
	};
	public static final int RoundProgressBar_max = 5;
	public static final int RoundProgressBar_roundColor = 0;
	public static final int RoundProgressBar_roundProgressColor = 1;
	public static final int RoundProgressBar_roundWidth = 2;
	public static final int RoundProgressBar_style = 7;
	public static final int RoundProgressBar_textColor = 3;
	public static final int RoundProgressBar_textIsDisplayable = 6;
	public static final int RoundProgressBar_textSize = 4;

	/**
	 * Five ids; UserHeadImage_setuserheadradiusdegree = 4 picks the fifth and last entry.
	 */
	public static final int[] UserHeadImage = {
	  2130772012, 2130772013, 2130772014, 2130772015,
	  2130772016
	};

	public static final int UserHeadImage_setuserheadbackground_color = 0;
	public static final int UserHeadImage_setuserheadtext_color = 1;
	public static final int UserHeadImage_setuserheadradiusdegree = 4;
	public static final int UserHeadImage_setuserheadtext = 2;
	public static final int UserHeadImage_setuserheadtextsize = 3;

	/**
	 * Two ids, read at indices 0 and 1.
	 */
	public static final int[] roundView = {
		2130771970, 2130771972
	};

	public static final int roundView_bgColor = 0;
	public static final int roundView_text = 1;

	public static final int RoundImageView_radius_degree = 0;
	public static final int RoundImageView_border_thickness = 1;
	public static final int RoundImageView_border_inside_color = 2;
	public static final int RoundImageView_border_outside_color = 3;

	/**
	 * isVertical is index 0 even though it is declared last; what matters is the position in the
	 * array, not the order of the declarations.
	 */
	public static final int dashedView_color = 1;
	public static final int dashedView_lineWidth = 2;
	public static final int dashedView_isVertical = 0;

	public static final int NumberProgressBar_progress_current = 0;
	public static final int NumberProgressBar_progress_max = 1;
	public static final int NumberProgressBar_progress_unreached_color = 2;
	public static final int NumberProgressBar_progress_reached_color = 3;
	public static final int NumberProgressBar_progress_unreached_bar_height = 5;
	public static final int NumberProgressBar_progress_reached_bar_height = 4;
	public static final int NumberProgressBar_progress_text_size = 6;
	public static final int NumberProgressBar_progress_text_color = 7;
	public static final int NumberProgressBar_progress_text_offset = 8;
	public static final int NumberProgressBar_progress_text_visibility = 9;

	public final static int PagerSlidingTabStrip_pstsIndicatorHeight= 3;
	public final static int PagerSlidingTabStrip_pstsIndicatorColor= 0;
	public final static int PagerSlidingTabStrip_pstsUnderlineColor= 1;
	public final static int PagerSlidingTabStrip_pstsDividerColor= 2;
	public final static int PagerSlidingTabStrip_pstsUnderlineHeight= 4;
	public final static int PagerSlidingTabStrip_pstsDividerPadding= 5;
	public final static int PagerSlidingTabStrip_pstsTabPaddingLeftRight= 6;
	public final static int PagerSlidingTabStrip_pstsScrollOffset= 7;
	public final static int PagerSlidingTabStrip_pstsTabBackground= 8;
	public final static int PagerSlidingTabStrip_pstsShouldExpand= 9;
	public final static int PagerSlidingTabStrip_pstsTextAllCaps= 10;
	public final static int PagerSlidingTabStrip_selectedTabTextColor= 11;

	public final static int SlidingMenu_rightPadding = 0;

	public static final int CustomImageView_borderRadius = 0;
	public static final int CustomImageView_type = 1;
	public static final int CustomImageView_src = 2;

	public static final int RotateImageView_angle = 0;

	public static final int Themes_numberProgressBarStyle = 0;
}
