/*
 * Exposes three style entries as public int constants whose names match their R.style fields one
 * to one.
 */
package com.fennorix.android;

public final class StyleIds {
	public static final int Theme_Light_FullScreenDialogAct=R.style.Theme_Light_FullScreenDialogAct;
	public static final int BaseDialog=R.style.BaseDialog;
	public static final int Theme_AppStartLoadTranslucent=R.style.Theme_AppStartLoadTranslucent;
}
