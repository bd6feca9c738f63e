/*
 * Fills each brand row from a QuadStringBean: title and subtitle go to the name and announcement
 * texts, and source and author go to the two count texts. It then refreshes the head image and
 * sets a BrandItemClickListener on the row.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.content.Context;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.QuadStringBean;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.List;

class BrandTeachAdapter extends CommonAdapter<QuadStringBean> {

    final BrandTeachListActivity activity;
    public BrandTeachAdapter(BrandTeachListActivity activity, Context context, List<QuadStringBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(final int position, ViewHolder holder, QuadStringBean item) {

        holder.setText(R.id.tv_username,item.getTitle());
        holder.setText(R.id.tv_announce,item.getSubtitle());
        holder.setText(R.id.tv_question_count,item.getSource());
        holder.setText(R.id.tv_topic_count,item.getAuthor());

        // The cast requires iv_user_headimage in the row layout to be a UserHeadImage; no image is
        // set before refresh.
        UserHeadImage mUserHeadImage = (UserHeadImage) holder.getView(R.id.iv_user_headimage);
        mUserHeadImage.refresh();
        // A new listener is made on every bind and replaces whatever a reused row view had.
        holder.getConvertView().setOnClickListener(new BrandItemClickListener(this));
    }
}
