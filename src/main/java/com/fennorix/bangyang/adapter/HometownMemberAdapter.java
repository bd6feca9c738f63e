/*
 * Feeds a sticky-header member list from UserProfileBean items, where each item's name field holds
 * a numeric group code. The constructor scans the list once for the places where the code changes,
 * giving section start positions and titles used by the SectionIndexer methods, while getHeaderId
 * groups rows by the same code. Grouping happens only when the first item's name is "0"; otherwise
 * no sections are built and getCount reports one row. getView fills a recycled row through
 * HometownViewHolder and attaches a HometownItemClickListener for that position.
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
import com.fennorix.bangyang.utils.AudioHelper;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.bangyang.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 同乡列表（联系人）
 *
 */
public class HometownMemberAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
	Context context;
	List<UserProfileBean> items;
	private ImageLoader2 imageLoader;
	private AudioHelper viewHelper;

	// StickyListHeadersListView
	private int[] sectionPositions;
	private String[] sectionTitles;

	public HometownMemberAdapter(Context context, List<UserProfileBean> items) {
		this.context = context;
		this.items = items;
		// Positions must be built first, since buildSectionTitles reads sectionPositions.length.
		sectionPositions = buildSectionPositions();
		sectionTitles = buildSectionTitles();
		imageLoader = new ImageLoader2(context);
		viewHelper = new AudioHelper();
	}

	/**
	 * Takes the name at each section start, e.g. names ["0","0","1"] with positions [0,2] give
	 * titles ["0","1"].
	 */
	private String[] buildSectionTitles() {
		if (items != null && !items.isEmpty()) {
			if (!items.get(0).getName().equals("0")) {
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
	 * Records index 0 plus every index whose name differs from the one before; names
	 * ["0","0","1","1","1"] give [0,2]. Returns null for a null or empty list or when the first
	 * name is not "0", so sectionPositions is non-null only for lists starting with "0".
	 */
	private int[] buildSectionPositions() {

		List<Integer> positions = new ArrayList<>();

		if (items == null || StringChecker.isListEmpty(items))
			return null;
		if (!items.get(0).getName().equals("0"))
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
		// A non-empty list whose first name is not "0" is shown as a single row.
		if (!items.get(0).getName().equals("0"))
			return 1;
		return items.size();
	}

	@Override
	public long getHeaderId(int position) {
		if (position >= items.size()) {
			return 0;
		} else {
			// Rows sharing a name share a header; Integer.parseInt throws NumberFormatException
			// for a non-numeric name.
			return Integer.parseInt(items.get(position).getName());
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(context,
					R.layout.member_activity_head_item, null);
		TextView tvTitle = (TextView) ViewHolderUtils.get(convertView, R.id.tv_headtitle);
		// The title is set only for positions inside the list; a reused header view otherwise
		// keeps its old text.
		if (position < items.size()) {
			if ("1".equals(items.get(position).getName())) {
				tvTitle.setText("同乡");
			} else {
				tvTitle.setText("同乡");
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
			// Out-of-range sections are clamped: with positions [0,2], section 5 becomes 1 and
			// returns 2, and -1 becomes 0 and returns 0.
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first start that lies past the position; with [0,2],
		// position 1 gives 0, and position 3 passes every start and gives 1.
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
		HometownViewHolder viewHolder;
		// A reused row carries its holder as the tag, so view lookups happen only when a row is
		// first inflated.
		if (convertView != null) {
			viewHolder = (HometownViewHolder) convertView.getTag();
		} else { // create a new view item
			convertView = View.inflate(context,R.layout.member_activity_body_item,null);

			viewHolder = new HometownViewHolder(this);
			viewHolder.headImage = (UserHeadImage) convertView.findViewById(R.id.iv_user_headimage);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.member_tv_name);
			viewHolder.gradeView = (TextView) convertView.findViewById(R.id.member_tv_grade);
			viewHolder.satLayout = (LinearLayout) convertView.findViewById(R.id.member_ll_sat);
			convertView.setTag(viewHolder);
		}
		// 解析数据并刷新
		if (items != null) {
			// The avatar field is shown as the name, the grade field selects the head image, and
			// the mobile field fills the grade text.
			UserProfileBean item = items.get(position);
			String username = item.getAvatar();
			if (StringUtils.isNotBlank(username)) {
				viewHolder.nameView.setVisibility(View.VISIBLE);
				viewHolder.nameView.setText(username);
				imageLoader.displayHeadImage(viewHolder.headImage, item.getGrade());
				// The head image is set only in the non-blank-name branch.
				viewHolder.headImage.refresh();
			} else {
				viewHolder.nameView.setVisibility(View.GONE);
			}
			String grade = item.getMobile();
			if (StringUtils.isNotBlank(grade)) {
				viewHolder.gradeView.setVisibility(View.VISIBLE);
				viewHolder.gradeView.setText(grade);
			} else {
				viewHolder.gradeView.setVisibility(View.GONE);
			}
			// isEnabled alone decides whether satLayout is shown.
			if (item.isEnabled()) {
				viewHolder.satLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.satLayout.setVisibility(View.GONE);
			}
		}
		// 点击查看详情
		convertView.setOnClickListener(new HometownItemClickListener(this,
				position));
		return convertView;
	}

}
