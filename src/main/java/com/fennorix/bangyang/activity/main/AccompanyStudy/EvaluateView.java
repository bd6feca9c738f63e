/*
 * View callbacks for an evaluation: the three values when one exists, or an empty state when none
 * does.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;

/**
 * @describe(界面更新接口)
 */
public interface EvaluateView extends LoadingView {
    void showEvaluate(String exampleScore, String accompanyScore, String description);

    void showEmptyEvaluate();
}
