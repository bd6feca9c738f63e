/*
 * Feeds a sticky-header list of SummaryItem entries grouped by orderId. Items arrive only through
 * setItems, which rebuilds the section start positions and titles and then notifies the list;
 * before that call items and both section arrays are null. Each body row shows the creation time,
 * the content text and a nested image grid driven by a fresh ImageListAdapter over the
 * comma-separated image ids. Every header shows the same title built from targetName, and headers
 * and rows share SummaryViewHolder, with headers using only titleView.
 */
package com.fennorix.bangyang.adapter;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.AccompanyStudy.SummaryItem;
import com.fennorix.bangyang.ui.NoScrollGridView;
import com.fennorix.bangyang.utils.DateFormatUtils;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 类的用途： 总结
 *
 */
public class SummaryAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {

    /**
     * Shared by every nested ImageListAdapter this adapter creates.
     */
    private ImageLoader2 imageLoader = null;
    private Context context;

    private List<SummaryItem> items;
    private LocalBroadcastManager broadcastManager;
    // StickyListHeadersListView
    private int[] sectionPositions;
    private String[] sectionTitles;
    /**
     * Placed into every header title; fixed at construction.
     */
    private String targetName;

    public SummaryAdapter(Context context, String targetName) {
        this.context = context;
        imageLoader = new ImageLoader2(context);
        // StickyListHeadersListView
        sectionPositions = buildSectionPositions();
        // items is still null at this point, so both builders return null and the section arrays
        // stay null until setItems runs.
        sectionTitles = buildSectionTitles();
        broadcastManager = LocalBroadcastManager.getInstance(context);
        this.targetName = targetName;
    }

    /**
     * Reads the orderId at each section start: orderIds ["7","7","9"] with positions [0,2] give
     * ["7","9"]. Unlike the member adapters there is no check on the first value.
     */
    private String[] buildSectionTitles() {
        if (items == null || items.size() <= 0)
            return null;
        String[] sectionTitles = new String[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            sectionTitles[i] = items.get(sectionPositions[i]).getOrderId();
        }
        return sectionTitles;
    }

    /**
     * Starts a section at each index whose orderId differs from the previous one, so equal
     * orderIds that are not adjacent form separate sections: ["7","9","7"] gives [0,1,2].
     */
    private int[] buildSectionPositions() {

        List<Integer> positions = new ArrayList<Integer>();

        if (items == null || items.size() <= 0)
            return null;
        String lastSection = items.get(0).getOrderId();
        positions.add(0);
        for (int i = 1; i < items.size(); i++) {
            String section = items.get(i).getOrderId();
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

    /***
     * 设置总结列表的值并通知adapter更新组件状态
     */
    public void setItems(List<SummaryItem> items) {
        // The given list is kept by reference; later changes to it show up without another
        // setItems call, but the section arrays are not rebuilt.
        this.items = items;
        // StickyListHeadersListView
        sectionPositions = buildSectionPositions();
        sectionTitles = buildSectionTitles();
        // Notifying last means both section arrays already match the new list when the list view
        // queries them.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (items == null || items.size() <= 0)
            return 0;
        return items.size();
    }

    @Override
    public long getHeaderId(int position) {
        if (items != null && items.size() > 0 && position >= items.size()) {
            return 0;
        } else {
            // The orderId becomes the header id, e.g. "7" gives 7, so rows of one section share a
            // header; Long.parseLong throws NumberFormatException for a non-numeric orderId.
            return Long.parseLong(items.get(position).getOrderId());
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SummaryViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (SummaryViewHolder) convertView.getTag();
        } else { // create a new view item
            // Header views are recycled through the tag like body rows, but this layout fills only
            // titleView.
            convertView = View.inflate(context, R.layout.item_summary_head,null);
            viewHolder = new SummaryViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_head_title);
            convertView.setTag(viewHolder);
        }
        // The text does not depend on position, so every section header reads the same.
        viewHolder.titleView.setText("榜样--" + "给"+targetName+"的总结");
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
            // Clamps into range: with [0,2], section 3 becomes 1 and returns 2, and a negative
            // section returns 0.
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // With [0,2], position 1 meets 1<2 at index 1 and returns 0; position 4 passes every start
        // and returns 1.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SummaryViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (SummaryViewHolder) convertView.getTag();
        } else { // create a new view item

            convertView = View.inflate(context, R.layout.item_summary, null);
            viewHolder = new SummaryViewHolder(this);
            viewHolder.imageGrid = (NoScrollGridView) convertView
                    .findViewById(R.id.gv_summary);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewHolder.requireView = (TextView) convertView.findViewById(R.id.tv_task_list_require);
            convertView.setTag(viewHolder);
        }
        if (items != null && items.size() > 0) {
            final SummaryItem item = items.get(position);
            String timeStamp = item.getCreateTime();

            if (StringChecker.isAnyEmpty(timeStamp) || timeStamp == null) {
                viewHolder.titleView.setVisibility(View.GONE);
            } else {
                // createTime is read as epoch milliseconds; the title is the formatted date, a
                // space, then the formatted time, and a non-numeric value makes Long.parseLong
                // throw.
                Date date = new Date(Long.parseLong(timeStamp));
                String title = DateFormatUtils.formatDate(date) + " "
                        + DateFormatUtils.formatTime(date);
                viewHolder.titleView.setText(title);
                viewHolder.titleView.setVisibility(View.VISIBLE);
            }
            String content = item.getContent();
            if (StringChecker.isAnyEmpty(content) || content == null) {
                viewHolder.requireView.setVisibility(View.GONE);
            } else {
                viewHolder.requireView.setText(content);
                viewHolder.requireView.setVisibility(View.VISIBLE);
            }
            String imgIds = item.getImgId();
            if (StringChecker.isAnyEmpty(imgIds) || imgIds == null) {
                viewHolder.imageGrid.setVisibility(View.GONE);
            } else {
                viewHolder.imageGrid.setVisibility(View.VISIBLE);
                // Ids are split on commas, e.g. "12,15" gives ["12","15"]; each bind builds a new
                // ImageListAdapter with the item_chat_image layout and the shared imageLoader.
                String[] ids = item.getImgId().split(",");
                ImageListAdapter listAdapter = new ImageListAdapter(context,
                        ids, R.layout.item_chat_image, imageLoader);
                viewHolder.imageGrid.setIsIntercept(false);
                viewHolder.imageGrid.setAdapter(listAdapter);
            }

        }
        return convertView;
    }
}
