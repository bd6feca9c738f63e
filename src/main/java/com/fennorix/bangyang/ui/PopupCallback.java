package com.fennorix.bangyang.ui;

import android.view.View;

/**
 * the callback interface of popup window
 *
 */
public interface PopupCallback {

    /**
     * called when the popup shown
     *
     * @param parent anchor view
     */
    void onPopupShown(View parent);

    /**
     * called when the popup dismissed
     *
     * @param contentView content view
     */
    void onPopupDismissed(View contentView);
}
