/*
 * Binds each AccountBean to one question row of SchoolQuesFragment, using the fragment's activity
 * and image loader. The bean's fields carry question data: title holds comma-separated image URLs,
 * url the avatar, status the time, remark the user name, subject HTML question text, content the
 * answer count, and name and code the dictionary keys for grade and subject. Each bind attaches a
 * click listener that opens the item's details. Most views get their text or visibility set in
 * every branch, so a reused row shows nothing left over from its previous item.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.AccountBean;
import com.fennorix.bangyang.ui.NoScrollGridView;
import com.fennorix.bangyang.utils.DictionaryUtils;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class SchoolQuesAdapter extends CommonAdapter<AccountBean> {
	
	final SchoolQuesFragment fragment;
	
	public SchoolQuesAdapter(SchoolQuesFragment fragment,Context context,
			List list, int layoutId) {
		super(context, list, layoutId);
		this.fragment = fragment;
	}

	@Override
	public void convert(int position, ViewHolder holder, AccountBean t) {
		// A new listener is created on each bind to capture the current item, so a reused row
		// opens the right question.
		holder.getConvertView().setOnClickListener(
				new SchoolQuesItemClickListener(this,t));
		// The placeholder is only set when both keys are blank. The grade lookup below keeps it
		// visible in that case and otherwise decides the visibility.
		if (StringUtils.isBlank(t.getName())&&StringUtils.isBlank(t.getCode())) {
			holder.setText(R.id.tv_grade, "求指点...");
		}

		String images = t.getTitle();
		NoScrollGridView gridView = (NoScrollGridView) holder.getView(R.id.gv_post_image);
		if (StringUtils.isNotBlank(images)) {
			// Each comma-separated entry becomes one grid cell; "a.jpg,b.jpg" shows two images.
			String[] array = images.split(",");
			gridView.setVisibility(View.VISIBLE);
			gridView.setIsIntercept(false);
			
			ImageListAdapter imgAdapter = new ImageListAdapter(
					fragment.activity, array,
					R.layout.item_image_schoolquestion,fragment.imageLoader);
			imgAdapter.setDisplayMode(0);
			gridView.setAdapter(imgAdapter);
		} else {
			gridView.setVisibility(View.GONE);
		}
		fragment.imageLoader.loadHeadImage(
				((UserHeadImage) holder.getView(R.id.iv_user_headimage)), t.getUrl());
				// A blank formatted time clears the text rather than keeping the previous row's
				// value.
				String tag = DateUtil.formatTime(t.getStatus());
		if(StringUtils.isNotBlank(tag)){
			holder.setText(R.id.tv_time, tag);
		}else{
			holder.setText(R.id.tv_time, "");
		}
		String tagName = t.getRemark();
		if (StringUtils.isNotBlank(tagName)) {
			holder.getView(R.id.tv_username).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_username, tagName);
		} else {
			// INVISIBLE keeps the name's space in the layout, unlike the GONE used for the content
			// and the answer count.
			holder.getView(R.id.tv_username).setVisibility(View.INVISIBLE);
		}

		String questionContent = t.getSubject();
		if (StringUtils.isNotBlank(questionContent)) {
			holder.getView(R.id.tv_question_content).setVisibility(View.VISIBLE);
			// Paragraph and break tags are removed before Html.fromHtml, so they add no paragraph
			// spacing or line breaks inside the row; other tags still render.
			questionContent = questionContent.replaceAll("<p>", "")
					.replaceAll("</p>", "").replaceAll("<br/>", "");
			((TextView) holder.getView(R.id.tv_question_content)).setText(Html
					.fromHtml(questionContent));
		} else {
			holder.getView(R.id.tv_question_content).setVisibility(View.GONE);
		}

		String answerCount = t.getContent();
		if (StringUtils.isNotBlank(answerCount)) {
			holder.getView(R.id.tv_answer_count).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_answer_count, answerCount);
		} else {
			holder.getView(R.id.tv_answer_count).setVisibility(View.GONE);
		}

		// For example, a blank name with a non-blank code finds no grade and hides the grade view,
		// while a name found in the dictionary shows its value.
		String grade = DictionaryUtils.lookupDicValue(t.getName());
		if (grade != null) {
			holder.setText(R.id.tv_grade, grade);
			holder.setVisibility(R.id.tv_grade, View.VISIBLE);
		} else if (StringUtils.isBlank(t.getName())&&StringUtils.isBlank(t.getCode())) {
			holder.setVisibility(R.id.tv_grade, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.tv_grade, View.GONE);
		}

		String subject = DictionaryUtils.lookupDicValue(t.getCode());
		// The subject view is made visible for every row, with "其他" as the text when the lookup
		// returns null.
		holder.setVisibility(R.id.tv_subject, View.VISIBLE);
		if (subject != null) {
			holder.setText(R.id.tv_subject, subject);
		} else {
			holder.setText(R.id.tv_subject, "其他");
		}
	}

}
