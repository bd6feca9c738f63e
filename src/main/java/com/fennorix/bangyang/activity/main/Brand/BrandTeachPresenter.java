/*
 * Supplies the brand list: loadBrands builds twenty fixed QuadStringBean entries in memory, with
 * no network call, and passes them to the view's showBrands.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.content.Context;

import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.QuadStringBean;

import java.util.ArrayList;
import java.util.List;

public class BrandTeachPresenter extends  BasePresenter {

    private Context  context;
    private BrandTeachView brandView;

    public BrandTeachPresenter(Context context, LoadingView view) {
        super(context, view);
        // The LoadingView passed in must also be a BrandTeachView, or this cast throws.
        brandView = (BrandTeachView)view;
        this.context =context;
    }

    public void loadBrands(){

        List<QuadStringBean>  list = new ArrayList<QuadStringBean>();

        // For example, i = 0 gives source "23" and author "39", and i = 19 gives "42" and "58".
        for (int i=0;i<20;i++){
            QuadStringBean bean = new QuadStringBean();
            bean.setTitle("品牌无忧"+i);
            bean.setSubtitle("明天什么时间去吃饭"+i);
            bean.setSource((i+23)+"");
            bean.setAuthor((i+39)+"");
            list.add(bean);
        }
        brandView.showBrands(list);
    }
}
