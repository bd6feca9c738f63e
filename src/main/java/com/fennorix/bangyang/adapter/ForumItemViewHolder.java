/*
 * Holds the views of one school row. SchoolListAdapter.getView creates one per inflated row, fills
 * the fields right after construction, and keeps it as the row's tag.
 */
package com.fennorix.bangyang.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.bangyang.utils.UserHeadImage;

public class ForumItemViewHolder {
    final SchoolListAdapter adapter;

    public ForumItemViewHolder(SchoolListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView topicNumView;
    TextView queryNumView;
    TextView personNumView;
    TextView contentView;
    LinearLayout topicLayout;
    LinearLayout queryLayout;
    LinearLayout personLayout;
    UserHeadImage schoolLogo;
}
