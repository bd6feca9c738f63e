/*
 * Forwards a click on the add-button image to the owning BaseImageAdapter's onAddClick hook chain.
 */
package com.fennorix.bangyang.adapter;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
	final BaseImageAdapter adapter;

	AddButtonClickListener(BaseImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.onAddClick();
	}
}
