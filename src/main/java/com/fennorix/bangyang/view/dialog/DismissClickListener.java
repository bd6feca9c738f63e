/*
 * Click handler that closes the ProtocolDialog it was built with; ProtocolDialog attaches it to
 * its close text.
 */
package com.fennorix.bangyang.view.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ProtocolDialog dialog;

    DismissClickListener(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 关闭对话框
     */
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
