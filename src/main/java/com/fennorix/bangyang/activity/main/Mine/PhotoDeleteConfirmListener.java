/*
 * On confirming a deletion, removes the photo from the adapter's list and restores the add-photo
 * button when the list now ends with a photo. It then refreshes the grid.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.DialogInterface;

import com.fennorix.android.model.FacePhoto;
import com.fennorix.bangyang.R;

import java.util.List;

class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {
	final IntroductionFragment fragment;
	final FacePhoto photo;

	PhotoDeleteConfirmListener(IntroductionFragment fragment, FacePhoto photo) {
		this.fragment = fragment;
		this.photo = photo;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Append the "add photo" button again if the list now ends with a photo
		List<FacePhoto> photoList = fragment.faceAdapter.getData();
		photoList.remove(photo);
		// Needs at least one item left after removal, since index size - 1 is read; an empty list
		// makes get throw.
		FacePhoto lastPhoto = photoList.get(photoList.size() - 1);
		if (lastPhoto.getType() == 3) {
			FacePhoto btnPhoto = new FacePhoto();
			btnPhoto.setType(0);
			btnPhoto.setResId(R.drawable.btn_add_photo);
			// Id 1 is the value PhotoClickListener checks before opening the photo popup.
			btnPhoto.setId(1L);
			photoList.add(btnPhoto);
		}
		fragment.faceAdapter.notifyDataSetChanged();
	}
}
