/*
 * Exposes view ids from R.id as public int constants, one per field, each keeping its source name
 * unchanged. Callers can refer to these constants in place of the R.id fields.
 */
package com.fennorix.android;

public final class ViewIds {
	public static final int close_button=R.id.close_button;
	/**
	 * The dialog_generic_* constants share one prefix and are listed together, through
	 * dialog_generic_view_titleline; the entries after them stand alone.
	 */
	public static final int dialog_generic_btn_button1=R.id.dialog_generic_btn_button1;
	public static final int dialog_generic_btn_button2=R.id.dialog_generic_btn_button2;
	public static final int dialog_generic_btn_button3=R.id.dialog_generic_btn_button3;
	public static final int dialog_generic_htv_message=R.id.dialog_generic_htv_message;
	public static final int dialog_generic_htv_title=R.id.dialog_generic_htv_title;
	public static final int dialog_generic_layout_bottom=R.id.dialog_generic_layout_bottom;
	public static final int dialog_generic_layout_content=R.id.dialog_generic_layout_content;
	public static final int dialog_generic_layout_root=R.id.dialog_generic_layout_root;
	public static final int dialog_generic_layout_title=R.id.dialog_generic_layout_title;
	public static final int dialog_generic_layout_top=R.id.dialog_generic_layout_top;
	public static final int dialog_generic_view_titleline=R.id.dialog_generic_view_titleline;
	public static final int return_button=R.id.return_button;
	public static final int imgae=R.id.imgae;
	public static final int rl_empty_msg=R.id.rl_empty_msg;
}
