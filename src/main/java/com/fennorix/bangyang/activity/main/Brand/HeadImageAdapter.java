/*
 * Binds the round images in an article row's horizontal strip. The number of entries comes from
 * datas. The image at each position comes from the comma-separated urls string, which is split
 * once in the constructor. Each image is loaded through the activity's ImageLoader2 at size 150.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.content.Context;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Creat  custom listview adapter of  horizontalListView
 */
class HeadImageAdapter extends CommonAdapter<String>  {

    private List<String> images ;
    private String[] imageUrls ;
    final InformationListActivity activity ;
    public HeadImageAdapter(InformationListActivity activity, Context context, List<String> datas, String urls, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity ;
        images = datas;
        // Blank or null urls leave imageUrls null, so no position gets an image.
        if (StringUtils.isNotBlank(urls)){
            imageUrls  =  urls.split(",");
        }
    }

    @Override
    public void convert( int position, ViewHolder holder, String item) {

                 UserHeadImage uiitem = (UserHeadImage) holder.getView(R.id.ui_item);
                 uiitem.setRadiusDegree(50);
                 // Positions past the URL count get null. For example, urls "a,b" with three
                 // entries leaves position 2 without a load, but it is still set to radius 50 and
                 // refreshed.
                 String imageUrl = (imageUrls != null && position < imageUrls.length) ? imageUrls[position] : null;
                 if (StringUtils.isNotBlank(imageUrl)){
                   activity.imageLoader.display(uiitem, ApiUrls.userFaceUrl(imageUrl,150));
                 }
                 uiitem.refresh();

    }

}
