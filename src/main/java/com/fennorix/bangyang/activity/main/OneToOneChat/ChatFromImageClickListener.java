/*
 * Opens the image viewer for a received image message. A click builds an intent for
 * PicScanActivity that carries the message's file id as the only entry of the "img_urls" list, and
 * starts it from the adapter's context.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;

import java.util.ArrayList;

class ChatFromImageClickListener implements View.OnClickListener {
    final OneToOneChatAdapter adapter;
    final String imageUrl;

    ChatFromImageClickListener(OneToOneChatAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PicScanActivity.class);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        intent.putStringArrayListExtra("img_urls", imageUrls);
        adapter.context.startActivity(intent);
    }
}
