/*
 * Progress listener for the "/uploads" images in PicScanActivity. When loading starts it launches
 * a RemoteProgressRunnable thread to animate the shared round progress bar. On completion it hides
 * the bar and clears the activity's loading flag so rotation works, while failed or cancelled
 * loads leave the bar visible and loading set.
 */
package com.fennorix.bangyang.activity.main.PicScan;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class RemoteImageLoadingListener implements ImageLoadingListener {
    final PicScanActivity activity;

    RemoteImageLoadingListener(PicScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        Thread thread = new Thread(new RemoteProgressRunnable(this));
        thread.start();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.progressBar.setVisibility(View.GONE);
        activity.loading = false;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
