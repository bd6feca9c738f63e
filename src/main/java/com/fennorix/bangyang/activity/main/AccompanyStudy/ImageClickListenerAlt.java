/*
 * Opens PicScanActivity for one right-side chat image with the same steps as ImageClickListener.
 * The message's raw content image id, not a URL from ApiUrls.loadImageUrl, becomes the single
 * entry of the img_urls list.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;

import java.util.ArrayList;

class ImageClickListenerAlt implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    final String imageUrl;

    ImageClickListenerAlt(ChatMessageAdapter adapter, String imageURL) {
        this.adapter = adapter;
        this.imageUrl = imageURL;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(adapter.context, PicScanActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(imageUrl);
        intent.putStringArrayListExtra("img_urls", urls);
        adapter.context.startActivity(intent);
    }

}
