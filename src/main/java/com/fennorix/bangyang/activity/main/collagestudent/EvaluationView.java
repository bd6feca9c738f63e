/*
 * Callback through which EvaluationResponseHandler hands the collected evaluations, possibly none,
 * to the screen.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface EvaluationView<T> extends LoadingView {
    /** 评价列表加载完成 */
    void showEvaluations(List<T> evaluations);
}
