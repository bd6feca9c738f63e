/*
 * Binds each answer in a question's answer list to a row: its content, formatted time, the
 * answering teacher's avatar and name, and an optional grid of attached images. The activity's
 * imageLoader serves both the avatar and the nested image adapter. The ID-card view is hidden on
 * every row.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.QuestionDescBean.QuesAnswer;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户答疑(没有chat)  回答问题列表adapter
 */
class QuesAnswerAdapter extends BaseListAdapter<QuesAnswer> {
	/**
	 * Supplies the imageLoader used for avatars and answer images, and serves as the context of
	 * each nested ImageListAdapter.
	 */
	final QuestionDetailsWithChatActivity activity;
	public QuesAnswerAdapter(QuestionDetailsWithChatActivity activity, Context context,
			List<QuesAnswer> list, int itemLayoutId) {
		super(context, list, itemLayoutId);
		this.activity = activity;
	}
	
	@Override
	public void convert(int position, ViewHolder vh, QuesAnswer item) {

		vh.setVisibility(R.id.tv_id_card,View.GONE);

		// 回答内容
		String content = item.getContent();
		// Blank content, time or name clear those views.
		if (StringUtils.isNotBlank(content)) {
			vh.setText(R.id.tv_questiondetails_item_content, content);
		} else {
			vh.setText(R.id.tv_questiondetails_item_content, "");
		}

		// 回答时间
		String time = item.getCreateTime();
		if(StringUtils.isNotBlank(time)){
			vh.setText(R.id.tv_questiondetails_item_time,DateUtil.formatTime(time));
		} else {
			vh.setText(R.id.tv_questiondetails_item_time, "");
		}

		// 头像
		UserHeadImage iv_headimange = (UserHeadImage) vh.getView(R.id.iv_user_headimage);
		// The avatar is loaded on every bind, so a recycled row's avatar is replaced with this
		// answer's.
		activity.imageLoader.loadHeadImage(iv_headimange, item.getPpResId());

		// 老师名
		String name = item.getTeacherName();
		if (StringUtils.isNotBlank(name)) {
			vh.setText(R.id.tv_questiondetails_item_name, name);
		} else {
			vh.setText(R.id.tv_questiondetails_item_name, "");
		}

		// 处理图片
		String[] urls = item.getImgID();
		TagsGridView tg_questiondetails_item_title = (TagsGridView) vh.getView(R.id.tg_questiondetails_item);
		// Hidden when the id array is null or empty, or when its first entry is "". Only the first
		// entry is checked: {"", "x"} is hidden, while {"x", ""} is shown.
		if ((urls == null || urls.length == 0)||"".equals(urls[0])) {
			tg_questiondetails_item_title.setVisibility(View.GONE);
		} else {
			tg_questiondetails_item_title.setIsIntercept(false);
			// A new adapter per bind, using the item_ques_image layout and the activity's
			// imageLoader.
			ImageListAdapter mListAdapter = new ImageListAdapter(activity,urls,R.layout.item_ques_image,activity.imageLoader);
			tg_questiondetails_item_title.setAdapter(mListAdapter);
			tg_questiondetails_item_title.setVisibility(View.VISIBLE);
		}

	}
	
}
