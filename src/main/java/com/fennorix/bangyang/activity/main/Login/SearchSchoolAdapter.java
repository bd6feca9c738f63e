/*
 * Renders each entry by name and shows a check mark on entries marked chosen. It also attaches a
 * click listener that carries the row position.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.SearchSchoolBean;

class SearchSchoolAdapter extends CommonAdapter<SearchSchoolBean> {


    final SearchHomeTownActivity activity;
    Context context;
    public SearchSchoolAdapter(SearchHomeTownActivity mSearchHomeTownActivity,Context context) {
        super(mSearchHomeTownActivity.getApplicationContext(), null, R.layout.item_searchschool);
        this.activity=mSearchHomeTownActivity;
        this.context=context;
    }

    @Override
    public void convert(int i, ViewHolder holder, SearchSchoolBean searchSchoolBean) {
        holder.setText(R.id.tv_schoolname,searchSchoolBean.getSchoolname());
        if (searchSchoolBean.isChoose()) {
            holder.getView(R.id.iv_choosed).setVisibility(View.VISIBLE);
            // Rendering writes the chosen entry's name to activity.selectedAreaName, so this value
            // is set only when that row is drawn.
            activity.selectedAreaName = searchSchoolBean.getSchoolname();
        } else {
            holder.getView(R.id.iv_choosed).setVisibility(View.GONE);
        }
        // A new listener is created on every bind, so the position it holds matches the row
        // currently shown by a recycled view.
        holder.getConvertView().setOnClickListener(new SearchSchoolClickListener(this,i));
    }

}
