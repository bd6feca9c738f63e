/*
 * Opens the picture viewer at its bound position, but only while the adapter's isClickable returns
 * true. Each bind creates a fresh listener, so the position always matches the current row.
 */
package com.fennorix.bangyang.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageListAdapter adapter;
    final int position;

    ImageClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(adapter.isClickable()) {
            adapter.openPicScan(position);
        }
    }
}
