/*
 * Opens the image viewer when a task image is tapped, passing the adapter's whole URL list under
 * "img_urls" and the tapped index under "position", then applies the shared enter transition.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;
import com.fennorix.bangyang.utils.ActivityTransitions;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
    final TaskImageAdapter adapter;
    final int position;

    ImagePreviewClickListener(TaskImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.activity, PicScanActivity.class);
        // The cast needs adapter.items to be an ArrayList at run time; any other List type throws
        // ClassCastException here.
        i.putStringArrayListExtra("img_urls", (ArrayList<String>)adapter.items);
        i.putExtra("position", position);
        adapter.activity.startActivity(i);
        ActivityTransitions.applyEnterAnimation(adapter.activity);
    }
}
