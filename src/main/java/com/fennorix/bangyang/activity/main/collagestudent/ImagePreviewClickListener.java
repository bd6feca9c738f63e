/*
 * Opens PicScanActivity on a tap, passing all image ids of the grid and the index of the tapped
 * one.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;

import java.util.ArrayList;

/** 点击预览图片 */
class ImagePreviewClickListener implements View.OnClickListener{
    ImageGridAdapter adapter;
    int position;

    public ImagePreviewClickListener(ImageGridAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,PicScanActivity.class);
        // The cast holds for grids built by MyDynamicInfoAdapter, which passes an ArrayList.
        intent.putStringArrayListExtra("img_urls", (ArrayList<String>)adapter.items);
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
    }
}
