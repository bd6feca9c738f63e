/*
 * Exposes three layout entries as public int constants named exactly like their R.layout fields.
 */
package com.fennorix.android;

public final class LayoutIds {
	public static final int common_dialog_generic=R.layout.common_dialog_generic;
	
	public static final int common_empty_msg=R.layout.common_empty_msg;
	public static final int dialog_progress=R.layout.dialog_progress;
}
