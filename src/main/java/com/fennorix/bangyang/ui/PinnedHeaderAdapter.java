package com.fennorix.bangyang.ui;

import android.view.View;

/**
 * Implemented by the adapter of PinnedHeaderExpandableListView. The alpha passed to
 * configureHeaderView ranges from 0 to 255.
 */
public interface PinnedHeaderAdapter {
    void configureHeaderView(View view, int groupPosition, int childPosition, int alpha);

    // 0: header hidden, 1: header shown, 2: header pushed up
    int getChildState(int groupPosition, int childPosition);

    // 0: collapsed, 1: expanded
    int getGroupState(int groupPosition);

    /**
     * Called on group clicks and must track the list's actual expanded state.
     */
    void setGroupState(int groupPosition, int state);
}
