/*
 * Grid adapter for the profile photos. An uploaded photo (type 3) is loaded from its path at size
 * 300 and gets a delete icon when it is deletable. A type 0 item shows only the backup image, and
 * items of any other type leave the recycled views as they were.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;

import java.util.List;

class PhotoAdapter extends BaseListAdapter<FacePhoto> {
	final IntroductionFragment fragment;

	public PhotoAdapter(IntroductionFragment fragment, Context context, List list,
						int resLayout) {
		super(context, list, resLayout);
		this.fragment = fragment;
	}

	@Override
	public void convert(final int position, ViewHolder viewHolder, final FacePhoto facePhoto) {
		ImageView ivFace = (ImageView) viewHolder.getView(R.id.iv_face);
		ImageView ivFaceBak = (ImageView) viewHolder.getView(R.id.iv_face_bak);
		// Type 0 is the "add photo" placeholder
		if (facePhoto.getType() == 0) {
			ivFace.setVisibility(View.GONE);
			ivFaceBak.setVisibility(View.VISIBLE);
			viewHolder.setVisibility(R.id.rl_delete_photo, View.GONE);
		} else if (facePhoto.getType() == 3) {
			ivFaceBak.setVisibility(View.GONE);
			ivFace.setVisibility(View.VISIBLE);
			fragment.imageLoader.displayImage(ivFace, ApiUrls.loadImageUrl(facePhoto.getPath(), 300));
			// Display the delete icon
			if (facePhoto.isDeletable()) {
				viewHolder.setVisibility(R.id.rl_delete_photo, View.VISIBLE);
				viewHolder.getView(R.id.rl_delete_photo).setOnClickListener(new PhotoDeleteClickListener(this, facePhoto));
			} else {
				viewHolder.setVisibility(R.id.rl_delete_photo, View.GONE);
			}
		}
		// The click listener is attached to iv_face_bak for every item; PhotoClickListener then
		// acts only on the id-1 add button while the fragment is editing.
		viewHolder.getView(R.id.iv_face_bak).setOnClickListener(new PhotoClickListener(this, position));
	}
}
