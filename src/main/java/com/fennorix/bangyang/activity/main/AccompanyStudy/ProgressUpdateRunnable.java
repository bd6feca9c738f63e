/*
 * Sets a progress bar's maximum and position from two decimal day-count strings; a non-numeric
 * string, or one outside the int range, throws NumberFormatException.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.ProgressBar;

class ProgressUpdateRunnable implements Runnable {
    final MyAccompanyAdapter adapter;
    final ProgressBar bar;
    final String max;
    final String progress;

    ProgressUpdateRunnable(MyAccompanyAdapter adapter, ProgressBar bar, String max, String progress) {
        this.adapter = adapter;
        this.bar = bar;
        this.max = max;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The maximum is set first so that a progress above the old maximum is not clamped to it.
        bar.setMax(Integer.parseInt(max));
        bar.setProgress(Integer.parseInt(progress));
    }
}
