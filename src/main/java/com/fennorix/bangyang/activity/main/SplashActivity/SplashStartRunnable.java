/*
 * Deferred task that, when run, calls the splash activity's uploadAppSignature.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        activity.uploadAppSignature();
    }
}
