/*
 * Brand home screen whose data loading, view setup and click handling are all empty.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.view.View;

import com.fennorix.android.mvp.EduActivity;

/**
 *品牌首页
 */
public class BrandHomeActivity extends EduActivity {

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClickEvent(View view) {

    }
}
