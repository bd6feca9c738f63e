/*
 * List adapter for the feedback category choices. Each row shows the category name, and a check
 * mark only when its bean is selected. Each row also gets a click listener that makes it the
 * single selection held by the activity.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.NameSelectionBean;

import java.util.List;

class FeedbackTypeAdapter extends BaseListAdapter<NameSelectionBean> {
	final FeedbackActivity activity;

	public FeedbackTypeAdapter(FeedbackActivity activity, Context context,
							   List list, int resLayout) {
		super(context, list, resLayout);
		this.activity = activity;
	}

	@Override
	public void convert(final int position, ViewHolder viewHolder, NameSelectionBean bean) {
		if (bean.isSelected()) {
			viewHolder.setVisibility(R.id.iv_choosed, View.VISIBLE);
		} else {
			viewHolder.setVisibility(R.id.iv_choosed, View.GONE);
		}
		viewHolder.setText(R.id.tv_type, bean.getName());
		// A new listener is set on each bind, so a recycled row always carries its current
		// position rather than an old one.
		viewHolder.getConvertView().setOnClickListener(new FeedbackTypeClickListener(this, position));
	}
}
