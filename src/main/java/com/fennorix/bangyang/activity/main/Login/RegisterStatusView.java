/*
 * Register screen contract for field errors, messages, and the code-sent and
 * registration-succeeded events.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.android.mvp.LoadingView;

public interface RegisterStatusView extends LoadingView {

    void showRegisterError(String fieldName, String error);

    void showMessage(String message);

    void onCodeSent();

    void onRegisterSucceeded();
}
