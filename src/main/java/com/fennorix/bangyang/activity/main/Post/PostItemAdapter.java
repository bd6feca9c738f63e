/*
 * Binds each reply of a post to one item_post row: it picks the name to show, loads the head image
 * by source channel through the activity's headImageLoader, writes the reply text, wires the reply
 * button and fills an image grid when images exist. The activity supplies the loader, the post
 * author's name and the reply screen opener.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.PostBean;
import com.fennorix.bangyang.ui.NoScrollGridView;
import com.fennorix.bangyang.utils.UserHeadImage;

import org.apache.commons.lang3.StringUtils;

class PostItemAdapter extends BaseListAdapter<PostBean.PostItem> {
    final PostActivity activity;

    public PostItemAdapter(PostActivity activity) {
        // The application context goes to the base class; the activity is kept for its image
        // loader and names.
        super(activity.getApplicationContext(), null, R.layout.item_post);
        this.activity = activity;
    }

    @Override
    public void convert(int position, ViewHolder holder, PostBean.PostItem postItem) {
        // The replied-to user's name wins; a blank one (null, empty or whitespace for
        // StringUtils.isBlank) falls back to the reply's own author.
        if (StringUtils.isBlank(postItem.getToCreateUserName())) {
            holder.setText(R.id.tv_username, postItem.getCreateUserName());
        } else {
            holder.setText(R.id.tv_username, postItem.getToCreateUserName());
        }
        UserHeadImage iv = (UserHeadImage) holder.getView(R.id.iv_user_headimage);
        String sourceChannel = postItem.getSourceChannel();
        String ppResId = postItem.getPpResId();
        // Channel "0" loads a system head image and "1" a user head image, both showing
        // tv_id_card; any other value, null included, loads a user head image and hides it.
        if ("0".equals(sourceChannel)) {
            activity.headImageLoader.loadSystemUserHead(iv, ppResId);
            holder.setVisibility(R.id.tv_id_card, View.VISIBLE);
        } else if ("1".equals(sourceChannel)) {
            activity.headImageLoader.loadUserHead(iv, ppResId);
            holder.setVisibility(R.id.tv_id_card, View.VISIBLE);
        } else {
            activity.headImageLoader.loadUserHead(iv, ppResId);
            holder.setVisibility(R.id.tv_id_card, View.GONE);
        }
        holder.setText(R.id.tv_publish_date, postItem.getCreateTime());
        TextView contentView = (TextView) holder.getView(R.id.tv_post_content);
        // A target id of "0" shows just the reply content; otherwise the content follows a reply
        // prefix, the author's name span and a colon.
        if (postItem.getTargetId().equals("0")) {
            SpannableString sa = new SpannableString(postItem.getToCreateUserName());
            sa.setSpan(new UserNameSpan(postItem.getToCreateUserName(), activity), 0, postItem.getToCreateUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Clearing first is needed because rows are recycled and append would otherwise add to
            // text left by an earlier row.
            contentView.setText("");
            SpannableString sb = new SpannableString(activity.createUserName);
            sb.setSpan(new UserNameSpan(activity.createUserName, activity), 0, activity.createUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.append(postItem.getContent());
        } else {
            SpannableString sc = new SpannableString(postItem.getToCreateUserName());
            sc.setSpan(new UserNameSpan(postItem.getToCreateUserName(), activity), 0, postItem.getToCreateUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.setText("");
            SpannableString sd = new SpannableString(postItem.getCreateUserName());
            sd.setSpan(new UserNameSpan(postItem.getCreateUserName(), activity), 0, postItem.getCreateUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.append("回复 @");
            contentView.append(sd);
            contentView.append("：");
            contentView.append(postItem.getContent());
        }
        ImageView responseView = (ImageView) holder.getView(R.id.ll_response);
        // A fresh listener per bind ties the button to this row's current item, so a recycled row
        // never replies to an item it showed before.
        responseView.setOnClickListener(new ReplyClickListener(this,postItem));

        NoScrollGridView gridNoteBooks = (NoScrollGridView) holder.getView(R.id.iv_post_content);
        String imgRes = postItem.getImgRes();
        if (StringUtils.isNotBlank(imgRes)) {
            // imgRes holds comma-separated image references, e.g. "a,b" yields two grid cells;
            // display mode 0 goes with source channel "0" and 1 with anything else, matching the
            // head-image split.
            String[] imgurl = imgRes.split(",");
            gridNoteBooks.setVisibility(View.VISIBLE);
            gridNoteBooks.setIsIntercept(false);
            ImageListAdapter imageListAdapter = new ImageListAdapter(activity, imgurl, R.layout.item_image, activity.headImageLoader);
            if ("0".equals(sourceChannel)) {
                imageListAdapter.setDisplayMode(0);
            } else {
                imageListAdapter.setDisplayMode(1);
            }
            gridNoteBooks.setAdapter(imageListAdapter);
        } else {
            gridNoteBooks.setVisibility(View.GONE);
        }
    }

}
