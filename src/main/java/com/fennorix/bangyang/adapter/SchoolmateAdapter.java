/*
 * Feeds a sticky-header schoolmate list from UserProfileBean items, grouping consecutive items by
 * the numeric code in their name field. Sections are built once in the constructor, and only when
 * the first item's name is "1"; otherwise getCount reports a single row and no sections exist.
 * Headers show one title for code "1" and another for every other code. getView picks the
 * head-image source from the code, grade and remark fields, and each row gets a
 * SchoolmateItemClickListener that opens a different screen for code "1".
 */
package com.fennorix.bangyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.UserProfileBean;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.bangyang.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 校友列表（联系人）
 *
 */
public class SchoolmateAdapter extends BaseAdapter implements SectionIndexer,
		StickyListHeadersAdapter {
	Context context;
	List<UserProfileBean> items;

	private ImageLoader2 imageLoader;

	// StickyListHeadersListView
	private int[] sectionPositions;
	private String[] sectionTitles;

	public SchoolmateAdapter(Context context, List<UserProfileBean> items) {
		this.context = context;
		this.items = items;
		// Positions come first because buildSectionTitles sizes its array from
		// sectionPositions.length.
		sectionPositions = buildSectionPositions();
		sectionTitles = buildSectionTitles();
		imageLoader = new ImageLoader2(context);
	}

	/**
	 * Takes the name at each section start, e.g. names ["1","2","2","3"] with positions [0,1,3]
	 * give ["1","2","3"].
	 */
	private String[] buildSectionTitles() {
		if (items != null && !items.isEmpty()) {
			if (!items.get(0).getName().equals("1")) {
				return null;
			} else {
				String[] sectionTitles = new String[sectionPositions.length];
				for (int i = 0; i < sectionPositions.length; i++) {
					sectionTitles[i] = items.get(sectionPositions[i]).getName();
				}
				return sectionTitles;
			}
		}
		return null;
	}

	/**
	 * Starts a section at index 0 and at each index whose name differs from the previous one;
	 * ["1","2","2","3"] gives [0,1,3]. Returns null for a null or empty list or a first name other
	 * than "1", leaving sectionPositions null in those cases.
	 */
	private int[] buildSectionPositions() {

		List<Integer> positions = new ArrayList<Integer>();

		if (items == null || StringChecker.isListEmpty(items))
			return null;
		if (!items.get(0).getName().equals("1"))
			return null;
		String lastSection = items.get(0).getName();
		positions.add(0);
		for (int i = 1; i < items.size(); i++) {
			String section = items.get(i).getName();
			if (!section.equals(lastSection)) {
				positions.add(i);
				lastSection = section;
			}
		}
		int[] sectionPositions = new int[positions.size()];
		for (int i = 0; i < positions.size(); i++) {
			sectionPositions[i] = positions.get(i);
		}
		return sectionPositions;
	}

	@Override
	public int getCount() {
		if (items == null || items.isEmpty())
			return 0;
		// A non-empty list whose first name is not "1" is shown as one row.
		if (!items.get(0).getName().equals("1"))
			return 1;
		return items.size();
	}

	@Override
	public long getHeaderId(int position) {
		if (position >= items.size()) {
			return 0;
		} else {
			// The name is the header id, e.g. "2" gives 2, so rows with equal codes share a
			// header; a non-numeric name makes Integer.parseInt throw NumberFormatException.
			return Integer.parseInt(items.get(position).getName());
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(context,
					R.layout.member_activity_head_item, null);
		TextView tvTitle = (TextView) ViewHolderUtils.get(convertView, R.id.tv_headtitle);
		if (position < items.size()) {
			// Code "1" gets one title and any other code gets the second one.
			if ("1".equals(items.get(position).getName())) {
				tvTitle.setText("校友");
			} else {
				tvTitle.setText("师弟师妹");
			}
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// If there is no item for current section, previous section will be
		// selected
		if (section >= sectionPositions.length) {
			// Clamps into range: with [0,1,3], section 7 becomes 2 and returns 3, and a negative
			// section returns 0.
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// With [0,1,3], position 2 first fails 2<0 and 2<1, then meets 2<3 and returns 1; position
		// 5 passes all starts and returns 2.
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolmateViewHolder viewHolder;
		if (convertView != null) {
			// The holder stored as the tag spares repeated findViewById calls on recycled rows.
			viewHolder = (SchoolmateViewHolder) convertView.getTag();
		} else { // create a new view item

			convertView = View.inflate(context,R.layout.member_activity_body_item, null);

			viewHolder = new SchoolmateViewHolder(this);
			viewHolder.headImage = (UserHeadImage) convertView
					.findViewById(R.id.iv_user_headimage);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.member_tv_name);
			viewHolder.gradeView = (TextView) convertView
					.findViewById(R.id.member_tv_grade);
			viewHolder.satLayout = (LinearLayout) convertView
					.findViewById(R.id.member_ll_sat);
			convertView.setTag(viewHolder);
		}
		// 解析数据并刷新
		if (items != null) {
			UserProfileBean item = items.get(position);
			String username = item.getAvatar();
			if (StringUtils.isNotBlank(username)) {
				viewHolder.nameView.setVisibility(View.VISIBLE);
				viewHolder.nameView.setText(username);
				// Code "1" loads a college image from the remark; otherwise a non-blank grade
				// selects the head image and a blank grade falls back to the user image from the
				// remark. None of these run when the avatar field shown as the name is blank.
				if ("1".equals(items.get(position).getName())) {
					imageLoader.displayCollegeHeadImage(viewHolder.headImage,
							item.getRemark());
				} else {
					String grade = item.getGrade();
					if (StringUtils.isNotBlank(grade)) {
						imageLoader.displayHeadImage(viewHolder.headImage,
								grade);
					} else {
						imageLoader.displayUserHeadImage(viewHolder.headImage,
								item.getRemark());
					}
				}
			} else {
				viewHolder.nameView.setVisibility(View.GONE);
			}
			// The mobile field fills the grade text view.
			String grade = item.getMobile();
			if (StringUtils.isNotBlank(grade)) {
				viewHolder.gradeView.setVisibility(View.VISIBLE);
				viewHolder.gradeView.setText(grade);
			} else {
				viewHolder.gradeView.setVisibility(View.GONE);
			}
			// isEnabled decides whether satLayout is shown.
			if (item.isEnabled()) {
				viewHolder.satLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.satLayout.setVisibility(View.GONE);
			}
		}
		// 点击查看详情
		convertView.setOnClickListener(new SchoolmateItemClickListener(this,position));
		return convertView;
	}

}
