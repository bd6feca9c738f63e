/*
 * When one of four text fields gains focus, asks the fragment to highlight that field's row:
 * nickname 0, real name 1, university 2, major 3.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;

import com.fennorix.bangyang.R;

class AuthenticationFocusListener implements View.OnFocusChangeListener {
	final AuthenticationFragment fragment;

	AuthenticationFocusListener(AuthenticationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus does nothing, and any other view id leaves the highlight as it is.
		if (hasFocus) {
			switch (view.getId()) {
				case R.id.et_nickname:
					fragment.highlightRow(0);
					break;
				case R.id.et_truename:
					fragment.highlightRow(1);
					break;
				case R.id.et_uni:
					fragment.highlightRow(2);
					break;
				case R.id.et_major:
					fragment.highlightRow(3);
					break;
			}
		}
	}
}
