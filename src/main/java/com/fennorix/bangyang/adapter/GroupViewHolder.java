/*
 * Caches a group header's title and expand-arrow views for ContactListAdapter.getGroupView.
 */
package com.fennorix.bangyang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    TextView titleView;
    ImageView arrowView;
}
