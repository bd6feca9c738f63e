/*
 * Receives an update package as one byte array, writes it to nep.apk in the storage directory,
 * launches the installer on it and finishes the owner's view. A failed request or a failed write
 * shows the same toast and sets progress to 100 of 100, so the progress display ends complete.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.fennorix.android.util.IoUtils;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.android.util.StorageUtils2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;

/**
 * 下载更新安装包并启动安装
 */
class ApkDownloadHandler extends BinaryHttpResponseHandler {
    /**
     * Supplies the view for toasts, progress and finish, and the context for the install.
     */
    final SplashPresenter owner;

    ApkDownloadHandler(SplashPresenter presenter, String[] allowedTypes) {
        super(allowedTypes);
        this.owner = presenter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        owner.view.showToast("下载安装文件失败");
        owner.view.onProgress(100L, 100L);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        owner.view.onProgress((long) bytesWritten, (long) totalSize);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        InputStream byteArrayInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(binaryData);
            String dirPath = StorageUtils2.getStoragePath() + "/";
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            OutputStream fileOutputStream = null;
            try {
                File apkFile = new File(dirPath + "nep.apk");
                // An earlier download at the same path is removed before writing.
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                fileOutputStream = new FileOutputStream(apkFile);
                // Copies in 4096-byte chunks until read returns -1.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = byteArrayInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                owner.view.showToast("下载安装文件失败");
                owner.view.onProgress(100L, 100L);
                // Returning here skips the install, so a partly written file is not launched; the
                // finally still closes the stream.
                return;
            } finally {
                IoUtils.close(fileOutputStream);
            }
            // Reached only after the stream is flushed and closed; the path is rebuilt to the same
            // nep.apk.
            KeyboardUtils.installApk(this.owner.context, new File(dirPath + "nep.apk"));
            this.owner.view.finish();
        } catch (Exception e) {
            // Errors from directory setup, install or finish are only logged, with no toast.
            e.printStackTrace();
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
