/*
 * Marks the duration field as focused in EditOrderActivity on any focus change, whether the field
 * gains or loses focus.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.view.View;

class DurationFocusListener implements View.OnFocusChangeListener {
    final EditOrderActivity activity;

    DurationFocusListener(EditOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.updateFocusStyle(0);
    }
}
