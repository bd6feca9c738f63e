/*
 * View contract for the brand list screen: LoadingView plus showBrands for rows of type E.
 */
package com.fennorix.bangyang.activity.main.Brand;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface BrandTeachView<E>  extends LoadingView {

    /**
     * 加载品牌信息列表
     * @param list  品牌列表数据
     * */
    void showBrands(List<E>  list);
}
