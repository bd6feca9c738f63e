/*
 * Handles the confirm button of an update prompt. When the version info carries a non-empty URL it
 * asks the activity's presenter to download that update; otherwise it only shows a short toast and
 * starts no download.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.utils.ToastUtils;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    final VersionInfo update;

    UpdateConfirmListener(SplashActivity splashActivity, VersionInfo versionInfo) {
        this.activity = splashActivity;
        this.update = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!StringChecker.isEmpty(this.update.getUrl())) {
            this.activity.presenter.downloadUpdate(this.update);
        } else {
            ToastUtils.show(this.activity, "获取更新路经失败", Toast.LENGTH_SHORT);
        }
    }
}
