/*
 * Opens the image viewer for a sent image message; the adapter sets this listener only when the
 * file id is not blank. A click puts that id as the one item of "img_urls" and starts
 * PicScanActivity.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;

import java.util.ArrayList;

class ChatToImageClickListener implements View.OnClickListener {
    final OneToOneChatAdapter adapter;
    final String imageUrl;

    ChatToImageClickListener(OneToOneChatAdapter adapter, String imageUrl) {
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
