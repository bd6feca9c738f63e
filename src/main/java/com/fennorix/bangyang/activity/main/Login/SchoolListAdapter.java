/*
 * Binds SearchSchoolBean rows for SearchSchoolActivity. Each row shows the school name and a check
 * icon when chosen, and gets a new click listener for its position on every bind.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.SearchSchoolBean;

class SchoolListAdapter extends BaseListAdapter<SearchSchoolBean> {
    final SearchSchoolActivity activity;

    public SchoolListAdapter(SearchSchoolActivity activity) {
        // Starts with a null list and the application context, and rows arrive later through
        // addAll.
        super(activity.getApplicationContext(), null, R.layout.item_searchschool);
        this.activity = activity;
    }

    @Override
    public void convert(final int position, ViewHolder holder, SearchSchoolBean bean) {
        holder.setText(R.id.tv_schoolname, bean.getSchoolname());
        if (bean.isChoose()) {
            holder.getView(R.id.iv_choosed).setVisibility(View.VISIBLE);
            // Binding a chosen row writes its name into selectedSchoolName, so the field follows
            // whichever chosen row was drawn last.
            activity.selectedSchoolName = bean.getSchoolname();
        } else {
            holder.getView(R.id.iv_choosed).setVisibility(View.GONE);
        }
        holder.getConvertView().setOnClickListener(new SchoolItemClickListener(this, position));
    }
}
