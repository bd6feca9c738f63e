/*
 * Expandable list adapter for chapter titles: groups come from a title array and children from a
 * parallel two-dimensional array indexed [group][child], each rendered into an inflated item
 * layout. It also implements PinnedHeaderAdapter for the list view it is given. It stores a state
 * per group position, computes child states from the child count and expansion, and writes a
 * group's title into the pinned header view.
 */
package com.fennorix.bangyang.activity.main.ExamQuestion;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.ui.PinnedHeaderAdapter;
import com.fennorix.bangyang.ui.PinnedHeaderExpandableListView;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderAdapter {
    private Context context;
    private String[] groupTitles;
    /**
     * Row i holds the children of groupTitles[i], so both arrays must have the same number of
     * groups.
     */
    private String[][] childTitles;
    private LayoutInflater inflater;
    private PinnedHeaderExpandableListView listView;
    /**
     * Keyed by group position; only setGroupState writes to it.
     */
    private SparseIntArray groupStates=new SparseIntArray();

    public ChapterExpandableAdapter(String[][] childTitles,String[] groupTitles, Context context, PinnedHeaderExpandableListView listView) {
        this.groupTitles = groupTitles;
        this.childTitles = childTitles;
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childTitles[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates only when no reused view is passed in, then rebinds the title on every call.
        if(convertView == null){
           convertView = newChildView();
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_chapter_title);
        tv.setText(childTitles[groupPosition][childPosition]);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childTitles[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = newGroupView();
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_list_close);
        // The arrow icon is reset on each bind from the expanded flag, since a reused view may
        // still show the other icon.
        if (isExpanded){
            imageView.setImageResource(R.drawable.ic_list_open);
        }else {
            imageView.setImageResource(R.drawable.ic_list_close);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.chapter_title);
        tv.setText(groupTitles[groupPosition]);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    private View newChildView(){
        // Inflated with a null parent, so layout params on the item layout's root are not applied.
        return inflater.inflate(R.layout.item_chapter_child_node,null);
    }
    private View newGroupView(){
        return inflater.inflate(R.layout.item_chapter_parent_node,null);
    }
    @Override
    public int getGroupState(int groupPosition) {
        // Groups never passed to setGroupState report 0.
        int index = groupStates.indexOfKey(groupPosition);
        return index >= 0 ? groupStates.get(groupPosition) : 0;
    }

    /**
     * 获取子项的状态
     *
     * @param groupPosition 父项位置
     * @param childPosition 子项位置
     * @return 最后一个子项返回2；子项位置为-1且父项收起时返回0；其余返回1
     */
    @Override
    public int getChildState(int groupPosition, int childPosition) {
        // This check comes before the -1 case, so a group with no children (count - 1 == -1)
        // returns 2 even when collapsed. For example, with two children, position 1 gives 2,
        // position 0 gives 1, and -1 gives 0 when the group is collapsed or 1 when it is expanded.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        }
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        }
        return 1;
    }
    @Override
    public void setGroupState(int groupPosition, int state) {
        groupStates.put(groupPosition,state);
    }

    @Override
    public void configureHeaderView(View v, int groupPosition, int childPosition, int alpha) {
        // Only the title is written; childPosition and alpha do not affect the header.
        String title = groupTitles[groupPosition];

        ((TextView)v.findViewById(R.id.chapter_title)).setText(title);
    }
}
