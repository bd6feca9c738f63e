/*
 * Runs on the UI thread to show the message as a long toast, first cancelling and dropping any
 * toast DateUtil still holds so successive messages replace each other.
 */
package com.fennorix.android.util;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
  final Activity activity;
  final String   message;

  ToastRunnable(Activity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  public void run() {
    if (DateUtil.toast != null) {
      DateUtil.toast.cancel();
      DateUtil.toast = null;
    }
    DateUtil.toast = Toast.makeText(activity, this.message, Toast.LENGTH_LONG);
    DateUtil.toast.show();
  }
}
