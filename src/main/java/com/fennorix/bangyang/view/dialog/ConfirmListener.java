/*
 * Callback a dialog invokes when its confirm button is clicked, before the dialog closes.
 */
package com.fennorix.bangyang.view.dialog;

/**
 * 确认按键监听
 *
 */
public interface ConfirmListener {

    public void onConfirm();
}
