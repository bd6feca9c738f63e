/*
 * Gives the price field the pressed frame in EditOrderActivity on any focus change, whether gained
 * or lost.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.view.View;

class PriceFocusListener implements View.OnFocusChangeListener {
    final EditOrderActivity activity;

    PriceFocusListener(EditOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.updateFocusStyle(1);
    }
}
