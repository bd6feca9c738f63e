/*
 * Saves the image on the viewer's current page to local storage off the main thread and shows a
 * toast with the outcome. The URL is rebuilt in the background from the activity's list and
 * currentPage. Paths containing "/uploads" use the compressed file URL and all others use the
 * full-size image URL. The file gets a random UUID name in "kh".
 */
package com.fennorix.bangyang.activity.main.PicScan;

import android.os.AsyncTask;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.utils.FileSaver;
import com.fennorix.bangyang.utils.ToastUtils;

import java.util.UUID;

class SaveImageTask extends AsyncTask<String, Void, Object> {
    final PicScanActivity activity;

    SaveImageTask(PicScanActivity activity) {
        this.activity = activity;
    }

    protected Object saveImage(String... sUrl) {
        FileSaver downloader = new FileSaver();
        UUID uuid = UUID.randomUUID();
        return downloader.save(activity.imageUrls.get(activity.currentPage).contains("/uploads")?ApiUrls.compressedFileUrl(activity.imageUrls.get(activity.currentPage), false):ApiUrls.loadImageUrl(activity.imageUrls.get(activity.currentPage), 0), "kh",
                "kh-" + uuid.toString() + ".jpg");
    }

    @Override
    protected Object doInBackground(String... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(Object f) {
        // The result of save must be a non-null Boolean for this cast and unboxing to succeed.
        if ((Boolean) f) {
            ToastUtils.makeText(activity.getApplicationContext(), "已成功保存到本地文件", 0).show();
        } else {
            ToastUtils.makeText(activity.getApplicationContext(), "保存本地失敗", 0).show();

        }
        super.onPostExecute(f);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
