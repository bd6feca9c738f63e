/*
 * Runnable that applies a maximum and a current value, both given as decimal strings, to a
 * ProgressBar.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.ProgressBar;

class ProgressUpdater implements Runnable {
    final AccompanyAllAdapter adapter;
    final ProgressBar bar;
    final String max;
    final String progress;

    ProgressUpdater(AccompanyAllAdapter adapter, ProgressBar bar, String max, String progress) {
        this.adapter = adapter;
        this.bar = bar;
        this.max = max;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Both strings must parse as an int; null or non-numeric text throws NumberFormatException
        // inside run.
        bar.setMax(Integer.parseInt(max));
        bar.setProgress(Integer.parseInt(progress));
    }
}
