/*
 * Caches a contact row's avatar, name and school views so recycled rows skip findViewById.
 */
package com.fennorix.bangyang.adapter;

import android.widget.TextView;

import com.fennorix.bangyang.utils.UserHeadImage;

class ChildViewHolder {
    UserHeadImage headImage;
    TextView nameView;
    TextView schoolView;
}
