/*
 * Fakes progress by raising the activity's shared progress value by 3 every 30 ms until it reaches
 * 99 (33 steps, about a second from 0), and because the value lives on the activity, a later run
 * resumes from it rather than from 0.
 */
package com.fennorix.bangyang.activity.main.PicScan;

class LocalProgressRunnable implements Runnable {
    final LocalImageLoadingListener listener;

    LocalProgressRunnable(LocalImageLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        while (listener.activity.progress < 99) {
            listener.activity.progress += 3;
            listener.activity.progressBar.setProgress(listener.activity.progress);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
