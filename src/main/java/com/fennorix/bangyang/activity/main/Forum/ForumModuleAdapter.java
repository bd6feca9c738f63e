/*
 * Binds each UserCardBean to an item_forum row for ForumModuleFragment's list, taking the
 * activity, image loader and shared imageGrid field from that fragment. bindView picks the name
 * text and avatar loader from a flag value and hides each optional text view whose value is blank.
 * It builds a per-row ImageListAdapter from a comma-separated image list and attaches a
 * ForumItemClickListener that carries the row position. The adapter is created with null data
 * passed to CommonAdapter.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.database.DataSetObserver;
import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.UserCardBean;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.bangyang.view.TagsGridView;

import org.apache.commons.lang3.StringUtils;

class ForumModuleAdapter extends CommonAdapter<UserCardBean> {
    /**
     * Replaced on every bind that has images, so it only refers to the grid adapter of the last
     * such row bound.
     */
    private ImageListAdapter imageAdapter;

    public ForumModuleAdapter(ForumModuleFragment forumModuleFragment) {
        super(forumModuleFragment.activity, null, R.layout.item_forum);
        fragment = forumModuleFragment;
    }

    /**
     * Owning fragment, read on every bind for its activity, imageLoader and imageGrid.
     */
    final ForumModuleFragment fragment;

    @Override
    public void bindView(int position, ViewHolder holder, UserCardBean fbean) {
        String schoolName = fbean.getSchoolName();
        String schoolId = fbean.getCreateTime();
        String schoolid = fbean.getCity();
        UserHeadImage avatar = (UserHeadImage) holder.getView(R.id.ui_avatar_forum);
        String avatarName = fbean.getProvince();
        holder.getView(R.id.tv_item_forum_name).setVisibility(View.VISIBLE);
        // getSchoolName acts as a flag. "0" shows the getCreateTime value as the name and loads
        // the avatar with displayClassHead; any other value, null included, shows getCity and uses
        // displayHead.
        if ("0".equals(schoolName)) {
            holder.setText(R.id.tv_item_forum_name, schoolId);
            fragment.imageLoader.displayClassHead(avatar, avatarName);
        } else {
            holder.setText(R.id.tv_item_forum_name, schoolid);
            fragment.imageLoader.displayHead(avatar, avatarName);
        }
        // Only "1" shows tv_id_card; every other value hides it, which also resets a recycled row.
        if ("1".equals(schoolName)) {
            holder.setVisibility(R.id.tv_id_card, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_id_card, View.GONE);
        }
        /*获取发表动态时间*/
        String createTime = fbean.getContent();
        // The value should be a decimal long string. Null, blank or non-numeric text makes
        // Long.parseLong throw NumberFormatException, and the time view is then hidden.
        String date = null;
        try {
            date = DateUtil.formatTime(Long.parseLong(createTime));
        } catch (NumberFormatException e) {
            date = null;
        }
        // isNotBlank covers both the null left by a parse failure and an empty formatted string.
        if (StringUtils.isNotBlank(date)) {
            holder.setText(R.id.tv_item_forum_time, date);
            holder.getView(R.id.tv_item_forum_time).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_item_forum_time).setVisibility(View.GONE);
        }
        String quesition = fbean.getSubject();
        if (StringUtils.isNotBlank(quesition)) {
            holder.setText(R.id.tv_item_forum_quesition, quesition);
            holder.getView(R.id.tv_item_forum_quesition).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_item_forum_quesition).setVisibility(View.GONE);
        }
        // Each optional text follows the same rule: it is set and shown when not blank, otherwise
        // set to GONE so a recycled row does not keep the previous bean's text.
        String praise = fbean.getStatus();
        if (StringUtils.isNotBlank(praise)) {
            holder.setText(R.id.tv_item_forum_praise, praise);
            holder.getView(R.id.tv_item_forum_praise).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_item_forum_praise).setVisibility(View.GONE);
        }
        String content = fbean.getAvatar();
        if (StringUtils.isNotBlank(content)) {
            holder.setText(R.id.tv_item_forum_content, content);
            holder.getView(R.id.tv_item_forum_content).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_item_forum_content).setVisibility(View.GONE);
        }

        // Overwrites the fragment's imageGrid with this row's grid, so after a pass it points at
        // whichever row was bound last.
        fragment.imageGrid = (TagsGridView) holder.getView(R.id.forum_aimg);
        String imgs = fbean.getLikeCount();
        if (StringUtils.isNotBlank(imgs)) {
            fragment.imageGrid.setVisibility(View.VISIBLE);
            // Example: "a.jpg,b.jpg" splits into two entries; a trailing comma adds no empty entry
            // because String.split drops trailing empty strings.
            String[] split = imgs.split(",");
            imageAdapter = new ImageListAdapter(fragment.activity, split, R.layout.item_image, fragment.imageLoader);
            fragment.imageGrid.setVisibility(View.VISIBLE);
            fragment.imageGrid.setIsIntercept(false);
            fragment.imageGrid.setAdapter(imageAdapter);
        } else {
            fragment.imageGrid.setVisibility(View.GONE);
        }
        // A new listener is made on every bind, so a recycled view always carries the position it
        // was last bound to.
        holder.getConvertView().setOnClickListener(new ForumItemClickListener(this, position));
    }

    /**
     * observer 为空时不注销
     *
     * @param observer
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
