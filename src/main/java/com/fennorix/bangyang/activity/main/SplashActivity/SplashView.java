package com.fennorix.bangyang.activity.main.SplashActivity;

import com.fennorix.android.mvp.LoadingView;

/**
 * 启动页: what SplashPresenter and its handlers ask of the screen (the sync, the update, the
 * automatic login).
 */
public interface SplashView extends LoadingView {

    void showSyncing();

    void showSyncDone();

    void showSyncFailed();

    void showUpdate(VersionInfo versionBean);

    void onProgress(long soFarBytes, long totalBytes);

    void checkLogin();

    void goToMain();

    void onLoginSuccess(String userIdentity);

    void onLoginFailed();

    void finish();
}
