/*
 * Callback that handles one message of type T together with an Android Context.
 */
package com.fennorix.sessionhtc;

import android.content.Context;

public interface ContextMessageHandler<T> {
  void handle(Context ctx, T msg);
}
