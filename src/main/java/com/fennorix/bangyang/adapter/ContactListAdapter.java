/*
 * Feeds an ExpandableListView with three fixed group headers and the contact rows under each.
 * Group titles come from a constant array, while children come from a SparseArray whose keys are
 * group positions. Row and header views are recycled through ChildViewHolder and GroupViewHolder
 * tags. Each bound child loads the friend's avatar through ImageLoader2.
 */
package com.fennorix.bangyang.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MessageBean;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContactListAdapter extends BaseExpandableListAdapter {
    /**
     * Its length fixes the group count at 3, whatever data arrives.
     */
    private String[] groupTitles = {"最近联系人", "我的陪读", "我的校友"};
    /**
     * Raw types: the values are read as plain Lists and cast to MessageBean when a row is bound.
     */
    private SparseArray<List> childrenData;
    private Context context;
    private ExpandableListView listView;
    private ImageLoader2 headImageLoader;

    public ContactListAdapter(Context context, SparseArray childrenData, ExpandableListView listView) {
        this.context = context;
        this.childrenData = childrenData;
        this.listView = listView;
        headImageLoader = new ImageLoader2(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so the same id repeats across groups;
        // getGroupId likewise returns the group position.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A row is inflated only when there is no view to recycle. The holder is stored as the
        // view's tag so the else branch can reuse its lookups.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.layout_child_contact, null);
            holder.headImage = (UserHeadImage) convertView.findViewById(R.id.iv_user_headimage);
            holder.schoolView = (TextView) convertView.findViewById(R.id.tv_school);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_username);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        MessageBean message = (MessageBean) childrenData.get(groupPosition).get(childPosition);
        holder.nameView.setText(message.getFriendName());
        // This runs on every bind, recycled rows included, so the avatar request always follows
        // the current friend id.
        headImageLoader.loadHeadImage(holder.headImage, message.getFriendId());
        String schoolName = message.getFriendSchool();
        // A null or blank school hides the line with GONE, so the row takes no space for it; for
        // example, "  " counts as blank.
        if (StringUtils.isNotBlank(schoolName)) {
            holder.schoolView.setText(schoolName);
            holder.schoolView.setVisibility(View.VISIBLE);
        } else {
            holder.schoolView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List children = childrenData.get(groupPosition);
        // Returns 0 for a key the SparseArray lacks; for example, the empty array left by a failed
        // load gives 0 for every group.
        return children == null ? 0 : children.size();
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
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.layout_group_contact, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_group);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_expand_state);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(groupTitles[groupPosition]);
        //根据isExpanded判断分组是否被打开
        if (isExpanded) {
            holder.arrowView.setBackgroundResource(R.drawable.ic_arrow_open);
        } else {
            holder.arrowView.setBackgroundResource(R.drawable.ic_arrow_close);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child-click listener to receive taps.
        return true;
    }

}
