/*
 * Forwards a click on a type-3 image to BaseImageAdapter.onImageClick, which runs the image hook
 * chain.
 */
package com.fennorix.bangyang.adapter;

import android.view.View;

class ImageClickListener2 implements View.OnClickListener {
	final BaseImageAdapter adapter;

	ImageClickListener2(BaseImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.onImageClick();
	}
}
