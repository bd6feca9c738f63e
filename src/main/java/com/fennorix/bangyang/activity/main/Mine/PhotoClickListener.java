/*
 * On a click on a photo slot, hides the keyboard first. It then opens the activity's photo popup
 * only when the item has id 1, the add-photo button, and the fragment is editing.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;

import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.util.KeyboardUtils;

class PhotoClickListener implements View.OnClickListener {
	final PhotoAdapter adapter;
	final int position;

	PhotoClickListener(PhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		KeyboardUtils.hideKeyboard(adapter.fragment.activity);
		// The popup receives position + 3, so slot 0 becomes 3, and the activity must be a
		// PersonalInfoActivity for the cast.
		if (((FacePhoto) adapter.fragment.faceAdapter.getItem(position)).getId() == 1L &&
				adapter.fragment.editing) {
			((PersonalInfoActivity) adapter.fragment.activity).showPhotoPopup(position + 3);
		}
	}
}
