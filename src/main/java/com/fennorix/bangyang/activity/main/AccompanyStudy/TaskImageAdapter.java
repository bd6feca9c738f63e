/*
 * Shows a task's image ids as thumbnails and opens the image viewer on tap. Each id becomes a URL
 * through ApiUrls.loadImageUrl and is drawn with the activity's imageLoader.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;

import java.util.List;

/**
 * Function: 回答任务列表
 */
class TaskImageAdapter extends BaseListAdapter<String> {
    final TaskDescActivity activity;

    public TaskImageAdapter(TaskDescActivity activity, Context context, List<String> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(int position, ViewHolder vh, String item) {
        ImageView contentImageUrl = (ImageView) vh.getView(R.id.iv_imageContent);
        // An empty or null id hides the image view, but the entry still keeps its position in the
        // list.
        if (!TextUtils.isEmpty(item)) {
            contentImageUrl.setVisibility(View.VISIBLE);
            activity.imageLoader.displayImage(contentImageUrl, ApiUrls.loadImageUrl(item,300));
        }else{
            contentImageUrl.setVisibility(View.GONE);
        }
        // The listener is set even when the view is hidden; its position indexes the full list,
        // empty entries included, so the viewer opens at the matching index.
        contentImageUrl.setOnClickListener(new ImagePreviewClickListener(this,position));
    }
}
