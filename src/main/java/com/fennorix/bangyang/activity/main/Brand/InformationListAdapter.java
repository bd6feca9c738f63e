/*
 * Fills each article row: four text fields are copied across, and the images field decides whether
 * the row's horizontal image strip is visible. When it is, the split images string supplies the
 * strip's entries and imageUrls supplies their URLs, both passed to a new HeadImageAdapter stored
 * on the activity.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Binds one InformationItem per row. A blank text field clears that view's text.
 */
class InformationListAdapter extends CommonAdapter<InformationItem>{

    final InformationListActivity activity;
    public InformationListAdapter(InformationListActivity activity, Context context, List<InformationItem> datas, int layoutId) {
        super(context, datas, layoutId);
       this.activity = activity;
    }

    @Override
    public void convert(int position, ViewHolder holder, InformationItem item) {

        // Writing "" for blank values keeps a reused row view from still showing the previous
        // item's text.
        String title =  item.getTitle();
        if (StringUtils.isNotBlank(title)){
            holder.setText(R.id.tv_informationlist_title,title);
        }else{
            holder.setText(R.id.tv_informationlist_title,"");
        }

        String type = item.getType();
        if(StringUtils.isNotBlank(type)){
            holder.setText(R.id.tv_informationlist_type,type);
        }else{
            holder.setText(R.id.tv_informationlist_type,"");
        }

        String content = item.getContent();
        if (StringUtils.isNotBlank(content)){
            holder.setText(R.id.tv_informationlist_content,content);
        }else{
            holder.setText(R.id.tv_informationlist_content,"");
        }

        String readcount = item.getReadCount();
        if (StringUtils.isNotBlank(readcount)){
            holder.setText(R.id.tv_informationlist_readcount,readcount);
        }else{
            holder.setText(R.id.tv_informationlist_readcount,"");
        }

        String imageUrlPaths =  item.getImages();
        String imageUrls =  item.getImageUrls();

        // The cast requires hlv_informationlist in the row layout to be a HorizontalListView.
        HorizontalListView  hlvListView = (HorizontalListView) holder.getView(R.id.hlv_informationlist);
        // For example, images "p1,p2,p3" with imageUrls "u1,u2" gives three strip entries, and the
        // third has no URL to load.
        if (StringUtils.isNotBlank(imageUrlPaths)){
            hlvListView.setVisibility(View.VISIBLE);
             String[] images  =   imageUrlPaths.split(",");
             List<String> litems = new ArrayList<String>();
             Collections.addAll(litems, images);
             // A new adapter is built on every bind with images, and it replaces the one held by
             // the activity.
             activity.headAdapter   =  new HeadImageAdapter(activity,activity.getApplication(), litems,imageUrls, R.layout.item_headview);
             hlvListView.setAdapter(activity.headAdapter);
             hlvListView.requestFocus();

        }else{
            // GONE also removes the strip's space from the row layout.
            hlvListView.setVisibility(View.GONE);
        }
    }


}
