/*
 * Fills each row of the dynamics list with the text, the publish time, the student's name and head
 * image taken from the activity, and a nested grid of the dynamic's images. The rows themselves
 * are not clickable, so taps on images are handled through ImageGridAdapter.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.CommonViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.StringChecker;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.ui.CircularImage;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** 动态列表适配器 */
class MyDynamicInfoAdapter extends CommonAdapter<MyDynamicInfoBean> {
    CollageStudentDynamicListActivity activity;
    public MyDynamicInfoAdapter(CollageStudentDynamicListActivity activity,Context context, List<MyDynamicInfoBean> dates, int layoutId) {
        super(context, dates, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(int position, CommonViewHolder holder, MyDynamicInfoBean date) {
        String content=date.getContent();
        if(StringUtils.isNotBlank(content)){
            holder.setText(R.id.tv_message_item,content);
        }else{
            holder.setText(R.id.tv_message_item,"");
        }
        String date1=date.getCreateTime();

        // createTime must be a whole number in text form, or this throws NumberFormatException,
        // including when it is null.
        String str=DateUtil.formatTime(Long.parseLong(date1));
        if(StringUtils.isNotBlank(str)){
            holder.setText(R.id.tv_publish_date,str);
        }
        // The name and head image come from the activity rather than the bean, so every row shows
        // the same student, and blank values leave those views unchanged.
        if(StringUtils.isNotBlank(activity.studentName)){
            holder.setText(R.id.tv_username,activity.studentName);
        }
        CircularImage iv_userheadimage=holder.getView(R.id.iv_user_headimage);

        if(StringUtils.isNotBlank(activity.headUrl)){
            activity.imageLoader.loadImage(iv_userheadimage, ApiUrls.loadImageUrl(activity.headUrl, 0));

        }
        TagsGridView photolist=holder.getView(R.id.tgv_my_dynamic);

        String imgRes=date.getImgRes();
        // imgRes is a comma-separated list of image ids, so "a,b" gives two cells, and null gives
        // none.
        String[] str1 = imgRes == null ? new String[0] : imgRes.split(",");
        List<String> imgArrayList = new ArrayList<String>();
        for (int i = 0; i < str1.length; i++) {
            imgArrayList.add(str1[i]);
        }
        if(imgRes==null||StringChecker.isEmpty(imgRes)) {
            photolist.setVisibility(View.GONE);
        }else {
            photolist.setVisibility(View.VISIBLE);

            // A new grid adapter is made for each row that is bound and stored on the activity,
            // replacing the one from the row before.
            activity.gridAdapter = new ImageGridAdapter(activity,activity.getApplicationContext(), imgArrayList,R.layout.item_image);
            photolist.setIsIntercept(false);
            photolist.setAdapter(activity.gridAdapter);


        }

    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false for every item turns off selection and clicks on whole rows in the list.
        return false;
    }
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
