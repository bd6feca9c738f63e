/*
 * Binds one image path per grid cell for a task list in MyZoneTaskFragment. A non-empty path is
 * loaded through the fragment's shared image loader as a 300-sized URL, and an empty one hides the
 * cell. Every cell gets a click listener that carries its position.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;

import java.util.List;

class MyZoneTaskImageAdapter extends CommonAdapter<String> {
    /**
     * Same list instance that is passed to the base adapter; it is not copied.
     */
    List<String> images;
    final MyZoneTaskFragment fragment;

    public MyZoneTaskImageAdapter(MyZoneTaskFragment fragment, Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.fragment = fragment;
        this.images = mDatas;
    }

    @Override
    public void convert(final int position, ViewHolder holder, String imagePath) {
        ImageView ivContent = (ImageView) holder.getView(R.id.iv_imageContent);
        if(!TextUtils.isEmpty(imagePath)) {
            ivContent.setVisibility(View.VISIBLE);
            fragment.imageLoader.display(ivContent,ApiUrls.loadImageUrl(imagePath, 300));
        } else {
            ivContent.setVisibility(View.GONE);
        }

        // Set after either branch, so a recycled cell always gets a listener for its current
        // position rather than an earlier one.
        ivContent.setOnClickListener(new ImageClickListener(this, position));
    }
}
