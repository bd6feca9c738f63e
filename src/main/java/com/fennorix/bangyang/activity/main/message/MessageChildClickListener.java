/*
 * Opens a one-to-one chat for the tapped contact, passing the current user id and the friend's
 * name and id as extras.
 */
package com.fennorix.bangyang.activity.main.message;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fennorix.bangyang.activity.main.OneToOneChat.OneToOneChatActivity;
import com.fennorix.bangyang.bean.MessageBean;
import com.fennorix.bangyang.db.AppSession;

class MessageChildClickListener implements ExpandableListView.OnChildClickListener {
    final MessageActivity activity;

    MessageChildClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(activity, OneToOneChatActivity.class);
        // Before the first load result there is no row data to map to, so the tap does nothing.
        if (activity.messageGroups != null) {
            // Group positions map straight onto the SparseArray keys because fillGroups uses keys
            // 0, 1 and 2 in the same order as the adapter's group titles.
            MessageBean chatname = activity.messageGroups.get(
                    groupPosition).get(childPosition);
            intent.putExtra("UserId", AppSession.getUserId());
            intent.putExtra("FriendName", chatname.getFriendName());
            intent.putExtra("FriendId", chatname.getFriendId());

            activity.startActivity(intent);
        }
        // Returns false whether or not a chat was started.
        return false;
    }
}
