/*
 * Form screen contract that shows field errors, supplies the entered username and password, and
 * receives a login success message.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.android.mvp.LoadingView;

public interface RegisterFormView extends LoadingView {

    void showFormError(String fieldName, String error);

    String getUsername();

    String getPassword();

    void onLoginSucceeded(String message);
}
