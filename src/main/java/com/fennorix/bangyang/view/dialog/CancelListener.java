/*
 * Callback a dialog invokes when its cancel button is clicked, before the dialog closes.
 */
package com.fennorix.bangyang.view.dialog;

/**
 * 取消按钮监听
 *
 */
public interface CancelListener {

    public void onCancel();
}
