/*
 * Binds each MyZonePostBean into a forum-style list row and hides the avatar, id card and content
 * views that the shared layout carries. The post content goes into the name view, counts fall back
 * to "0", and image URLs feed an ImageListAdapter grid that uses the fragment's context and
 * imageLoader.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.MyZonePostBean;
import com.fennorix.bangyang.utils.AppLog;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class PostListAdapter extends BaseListAdapter<MyZonePostBean> {
	final MyZonePostFragment fragment;
	
	public PostListAdapter(MyZonePostFragment fragment,Context context,List<MyZonePostBean> data, int layoutId) {
        super(context, data, layoutId);
        this.fragment= fragment;
    }

	@Override
	public void convert(int position,ViewHolder viewHolder, final MyZonePostBean bean) {
		AppLog.log(MyZonePostFragment.class,bean.getContent(), AppConfig.threadCount);
		viewHolder.setVisibility(R.id.ui_avatar_forum, View.GONE);
		viewHolder.setVisibility(R.id.tv_id_card, View.GONE);
		viewHolder.setVisibility(R.id.tv_item_forum_content, View.GONE);
		
		// A new listener is set on every bind because rows are recycled; reusing the old one would
		// open the post previously shown in that row.
		viewHolder.getConvertView().setOnClickListener(new PostClickListener(this,bean));
		
		String answerNum = bean.getReplyNum();
		// Blank or null reply counts show "0"; for example a count of " " displays as 0.
		if (StringUtils.isNotBlank(answerNum)) {
			viewHolder.setText(R.id.tv_item_forum_quesition, answerNum);
		} else {
			viewHolder.setText(R.id.tv_item_forum_quesition, "0");
		}

		String stars = bean.getLaudNum();
		if (StringUtils.isNotBlank(stars)) {
			viewHolder.setText(R.id.tv_item_forum_praise, stars);
		} else {
			viewHolder.setText(R.id.tv_item_forum_praise, "0");
		}

        viewHolder.setText(R.id.tv_item_forum_name, bean.getContent());
        String createTime=bean.getCreateTime();
		// createTime is shown only when it is a decimal number; otherwise the field is cleared.
		if(StringUtils.isNumeric(createTime)){
			viewHolder.setText(R.id.tv_item_forum_time,	DateUtil.formatTime(Long.parseLong(createTime)));
		} else {
			viewHolder.setText(R.id.tv_item_forum_time, "");
		}

		TagsGridView picGridView = (TagsGridView) viewHolder.getView(R.id.forum_aimg);
		String[] imageList = bean.getImgRes();
		// A null image array, which the callback leaves when imgRes is empty, hides the grid;
		// otherwise a fresh adapter is built on each bind.
		if(imageList!=null){
			picGridView.setIsIntercept(false);
			picGridView
					.setAdapter(new ImageListAdapter(fragment.context, imageList, R.layout.item_image, fragment.imageLoader));
			picGridView.setVisibility(View.VISIBLE);
		}else{
			picGridView.setVisibility(View.GONE);
		}
		
	}
}
