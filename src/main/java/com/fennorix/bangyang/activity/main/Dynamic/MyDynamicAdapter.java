/*
 * Binds rows of the member dynamic list, reading the owning MemberDynamicInfoActivity's username,
 * userId, chat flag and shared imageLoader. Each row shows the text, the formatted creation time
 * and an avatar. It also shows an edit icon that opens ReplaceDynamicActivity and a nested grid of
 * the row's pictures.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.CircularImage;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class MyDynamicAdapter extends CommonAdapter<MyDynamicInfoBean> {
    final MemberDynamicInfoActivity activity;

    public MyDynamicAdapter(MemberDynamicInfoActivity activity, Context context, List<MyDynamicInfoBean> mData, int layoutId) {
        super(context, mData, layoutId);
        this.activity = activity;
    }

    /**
     * Rows themselves are never selectable; only the views inside them react to taps.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public void bindView(int i, ViewHolder holder, MyDynamicInfoBean item) {
        String contentStr = item.getContent();
        if (StringUtils.isNotBlank(contentStr)) {
            holder.setText(R.id.tv_message_item, contentStr);
        } else {
            // An empty string is set so that a reused row does not keep another item's text.
            holder.setText(R.id.tv_message_item, "");
        }
        // createTime must parse as a long, or Long.parseLong throws NumberFormatException while
        // binding.
        String dateStr = DateUtil.formatTime(Long.parseLong(item.getCreateTime()));
        if (StringUtils.isNotBlank(dateStr)) {
            holder.setText(R.id.tv_publish_date, dateStr);
        }
        ImageView ivMore = (ImageView) holder.getView(R.id.iv_message_more);
        //当在聊天模式的时候应该是不允许编辑动态信息
        if(activity.chatMode){
            ivMore.setVisibility(View.GONE);
        }else{
            ivMore.setImageResource(R.drawable.ic_message);
        }
        //编辑动态信息
        ivMore.setOnClickListener(new EditDynamicClickListener(this,item));
        //加载头像
        CircularImage headImageView = (CircularImage) holder.getView(R.id.iv_user_headimage);
        holder.setText(R.id.tv_username, activity.username);
        // With a member id the avatar is that member's face image at size 150; without one it
        // falls back to the session's ppResId.
        if(StringUtils.isNotBlank(activity.userId)){
            activity.imageLoader.displayImage(headImageView, ApiUrls.userFaceUrl(activity.userId, 150));
        }else{
            activity.imageLoader.displayImage(headImageView, ApiUrls.loadImageUrl(AppSession.getPpResId(), 150));
        }
        TagsGridView tagsGridView = (TagsGridView) holder.getView(R.id.tgv_my_dynamic);
        //加载动态图片
        String imgResStr = item.getImgRes();
        if(StringUtils.isNotBlank(imgResStr)){
            tagsGridView.setVisibility(View.VISIBLE);
            // imgRes is comma-separated, e.g. "a,b" gives two grid cells; a blank value hides the
            // grid.
            String[] imgUrls = imgResStr.split(",");
            ImageListAdapter imageListAdapter = new ImageListAdapter(activity, imgUrls, R.layout.item_image, activity.imageLoader);
            tagsGridView.setIsIntercept(false);
            tagsGridView.setAdapter(imageListAdapter);
        }else{
            tagsGridView.setVisibility(View.GONE);
        }
    }
}
