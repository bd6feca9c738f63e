/*
 * Resets a progress bar to empty on a scale of 30, the fallback MyAccompanyAdapter uses when no
 * period is shown.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.ProgressBar;

class DefaultProgressRunnable implements Runnable {
    final MyAccompanyAdapter adapter;
    final ProgressBar bar;

    DefaultProgressRunnable(MyAccompanyAdapter adapter, ProgressBar bar) {
        this.adapter = adapter;
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.setMax(30);
        bar.setProgress(0);
    }
}
