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
    final SplashPresenter owner;

    ApkDownloadHandler(SplashPresenter SplashPresenter, String[] allowedTypes) {
        super(allowedTypes);
        this.owner = SplashPresenter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        owner.view.showToast("下载安装文件失败");
        owner.view.onProgress(100L, 100L);
    }

    @Override
    public void onProgress(int i, int i2) {
        owner.view.onProgress((long) i, (long) i2);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bArr) {
        InputStream byteArrayInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bArr);
            String str = StorageUtils2.getStoragePath() + "/";
            File file = new File(str);
            if (!file.exists()) {
                file.mkdirs();
            }
            OutputStream fileOutputStream = null;
            try {
                File file2 = new File(str + "nep.apk");
                if (file2.exists()) {
                    file2.delete();
                }
                fileOutputStream = new FileOutputStream(file2);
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
                return;
            } finally {
                IoUtils.close(fileOutputStream);
            }
            KeyboardUtils.installApk(this.owner.context, new File(str + "nep.apk"));
            this.owner.view.finish();
        } catch (Exception e2) {
            e2.printStackTrace();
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
