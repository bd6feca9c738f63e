/*
 * Callbacks a presenter uses to fill the authentication screen, set one field by index and toggle
 * saving.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.AuthenticationBean;

public interface AuthenticationView extends LoadingView {

    void showAuthentication(AuthenticationBean bean);

    void setFieldValue(String value, int index);

    void setSaveEnabled(boolean enabled);

}
