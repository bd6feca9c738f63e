/*
 * Binds MediaBean rows for the question list and reads fields under reused names: title holds the
 * question id, name the HTML text, content the date, remark the answer count and tag the subject
 * key. Images go into a grid built with the fragment's imageLoader.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.MediaBean;
import com.fennorix.bangyang.ui.NoScrollGridView;
import com.fennorix.bangyang.utils.DictionaryUtils;

import java.util.List;

class QuestionListAdapter extends BaseListAdapter<MediaBean> {
	final MyZoneQuestionFragment fragment;
	private TextView answerCountView = null;

	public QuestionListAdapter(MyZoneQuestionFragment fragment,Context context,List<MediaBean> data, int layoutId) {
        super(context, data, layoutId);
        this.fragment= fragment;
    }

	@Override
	public void convert(int position,ViewHolder viewHolder,  MediaBean item) {
		String questionId = item.getTitle();
		// The listener is replaced on each bind so a recycled row opens its current question.
		viewHolder.getConvertView().setOnClickListener(new QuestionClickListener(this,questionId));
		
		String content = item.getName();
		// 标题内容
		if (!TextUtils.isEmpty(content)) {
			TextView tv = (TextView) viewHolder.getView(R.id.tv_post_content);
			// The p and br tags are stripped before Html.fromHtml, so "<p>a<br/>b</p>" renders as
			// "ab" on one line.
			tv.setText(Html.fromHtml(content.replaceAll("<p>", "")
					.replaceAll("</p>", "").replaceAll("<br/>", "")));
		} else {
			viewHolder.setText(R.id.tv_post_content, "");
		}

		String time = item.getContent();
		if (!TextUtils.isEmpty(time)) {
			viewHolder.setText(R.id.tv_publish_date, DateUtil.formatDate(time));
		} else {
			viewHolder.setText(R.id.tv_publish_date, "");
		}
		// 回复数量
		answerCountView = (TextView) viewHolder.getView(R.id.tv_answer_count);
		// answerCountView is reassigned on every bind, so it holds only the most recently bound
		// row's view.
		answerCountView.setText(item.getRemark());

		// A tag with no dictionary value shows "其他" instead.
		String typeId = DictionaryUtils.lookupDicValue(item.getTag());
		if (typeId != null) {
			viewHolder.setText(R.id.tv_subject, typeId);
		} else {
			viewHolder.setText(R.id.tv_subject, "其他");
		}

		NoScrollGridView picGrid = (NoScrollGridView) viewHolder
				.getView(R.id.gv_post_image);
		String[] picArr = item.getImgRes();

		// Without images the grid is hidden; with them a new adapter is built on each bind.
		if (picArr != null) {
			ImageListAdapter adapter = new ImageListAdapter(fragment.context,
					picArr, R.layout.item_image_schoolquestion,
					fragment.imageLoader);
			adapter.setDisplayMode(0);		
			picGrid.setIsIntercept(false);
			picGrid.setAdapter(adapter);
			picGrid.setVisibility(View.VISIBLE);
		} else {
			picGrid.setVisibility(View.GONE);
		}
	}
}
