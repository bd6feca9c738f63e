/*
 * Shows the tooltip_view layout as a dialog in the BaseDialog style, and does nothing beyond
 * construction.
 */
package com.fennorix.bangyang.ui;

import android.app.Dialog;
import android.content.Context;

import com.fennorix.bangyang.R;

/**
 * 悬浮气球对话框
 */
public class TooltipDialog extends Dialog {

    public TooltipDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.tooltip_view);
    }
}
