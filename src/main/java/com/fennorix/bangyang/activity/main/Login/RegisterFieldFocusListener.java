/*
 * Tells the register screen which input just gained focus by passing a string index to
 * highlightField.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.view.View;

import com.fennorix.bangyang.R;

class RegisterFieldFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;
    RegisterFieldFocusListener( RegisterActivity mRegisterActivity) {
        activity=mRegisterActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing; only gaining it triggers a highlight.
        if (hasFocus) {
            // Username maps to "0", password to "1" and code to "2". Views with any other id are
            // ignored.
            switch (v.getId()) {
                case R.id.et_register_username:
                    activity.highlightField("0");
                    break;
                case R.id.et_register_psd:
                    activity.highlightField("1");
                    break;
                case R.id.et_register_code:
                    activity.highlightField("2");
                    break;
            }
        }
    }
}
