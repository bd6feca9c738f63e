/*
 * Shows the image ids of one dynamic as a grid, loading each through the activity's image loader
 * and opening a full-screen preview when a cell is tapped.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.Context;
import android.widget.ImageView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.CommonViewHolder;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;

import java.util.List;

/** 图片gridview适配器 */
class ImageGridAdapter extends CommonAdapter<String> {
    CollageStudentDynamicListActivity activity;
    List<String> items;
    public ImageGridAdapter(CollageStudentDynamicListActivity activity,Context context, List dates, int layoutId) {
        super(context, dates, layoutId);
        this.activity = activity;
        // The list is kept so that the preview can receive every image along with the tapped
        // position.
        this.items = dates;
    }

    @Override
    public void convert(final int position, CommonViewHolder holder, String date) {

        ImageView iv_imagecontent=holder.getView(R.id.iv_imageContent);
        activity.imageLoader.loadImage(iv_imagecontent, ApiUrls.loadImageUrl(date, 0));
        // A new listener is made each time a cell is bound and carries that cell's position, so a
        // reused cell opens the right image.
        holder.getConvertView().setOnClickListener(new ImagePreviewClickListener(this,position));
    }
}
