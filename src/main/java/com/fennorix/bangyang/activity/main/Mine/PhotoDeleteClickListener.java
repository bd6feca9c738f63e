/*
 * Delete icon listener bound to one photo; a click only asks the fragment to show its delete
 * dialog for that photo and removes nothing itself.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;

import com.fennorix.android.model.FacePhoto;

class PhotoDeleteClickListener implements View.OnClickListener {
	final PhotoAdapter adapter;
	final FacePhoto photo;

	PhotoDeleteClickListener(PhotoAdapter adapter, FacePhoto photo) {
		this.adapter = adapter;
		this.photo = photo;
	}

	@Override
	public void onClick(View view) {
		adapter.fragment.showDeleteDialog(photo);
	}
}
