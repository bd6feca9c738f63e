/*
 * Runs once the label is laid out, pinning the price label to its current width and setting its
 * text and alignment.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.view.Gravity;
import android.widget.TextView;

class PriceLabelUpdater implements Runnable {
    final EditOrderActivity activity;

    final TextView view;

    PriceLabelUpdater(EditOrderActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Fixing the width keeps the new text from resizing the label.
        this.activity.priceWidth = this.view.getWidth();
        this.view.setWidth(this.activity.priceWidth);
        this.view.setText("售价：共计");
        // Right-aligned and vertically centred within the now fixed width.
        this.view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }
}
