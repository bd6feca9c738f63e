/*
 * Opens PicScanActivity for a tapped image, passing the adapter's whole image list under img_urls
 * and the tapped index under position.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
	final MyZoneTaskImageAdapter adapter;
	final int position;

	ImageClickListener(MyZoneTaskImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(),
				PicScanActivity.class);
		// The cast throws ClassCastException unless the adapter's images list is an ArrayList at
		// runtime.
		intent.putStringArrayListExtra("img_urls",
				(ArrayList<String>) adapter.images);
		intent.putExtra("position", position);

		adapter.fragment.startActivity(intent);

	}
}
