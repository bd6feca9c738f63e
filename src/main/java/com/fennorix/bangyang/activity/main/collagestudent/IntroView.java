/*
 * Callback through which IntroResponseHandler hands a parsed profile to the screen.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import com.fennorix.android.mvp.LoadingView;

public interface IntroView<T> extends LoadingView {
    /** 加载个人信息 */
    void showIntro(T intro);
}
