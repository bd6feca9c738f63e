package com.fennorix.bangyang.activity.main.collagestudent;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.FamousBean;

/**
 * 名师详情视图接口
 * **/
public interface FamousView extends LoadingView {
    /** 加载名师详情完成 */
    void onFamousLoaded(FamousBean famousBean);

}
