/*
 * Opens a profile when a chat avatar is tapped, chosen by the viewType the adapter passed. 0, used
 * for peer rows, opens MyZoneAccompanyActivity for the message sender. 1, used for own rows, opens
 * MyZoneActivity for the logged-in user with isChat set. Any other value does nothing.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Personal.MyZoneAccompanyActivity;
import com.fennorix.bangyang.activity.main.Personal.MyZoneActivity;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.db.AppSession;

class VoiceChatHeadClickListener implements View.OnClickListener {
    final OneToOneChatAdapter adapter;
    final int viewType;
    final MessageChatBean message;

    VoiceChatHeadClickListener(OneToOneChatAdapter adapter, int viewType, MessageChatBean messageChatBean) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.message = messageChatBean;
    }

    @Override
    public void onClick(View v) {
        // 点击头像触发事件
        if (viewType == 0) {// 对方的头像
            // The peer's avatar opens their zone. The adapter's context is the
            // OneToOneChatActivity, whose chat extras are copied into the intent.
            String toStuId = message.getSenduid(); // 对方的id
            Intent intent = new Intent(adapter.context, MyZoneAccompanyActivity.class);
            intent.putExtra("stuID", toStuId);
            // The cast throws ClassCastException if the adapter was built with any other context.
            intent.putExtras(((OneToOneChatActivity) adapter.context).getChatExtras());
            adapter.context.startActivity(intent);
        } else if (viewType == 1) {// 我的头像
            Intent intent = new Intent(adapter.context, MyZoneActivity.class);
            intent.putExtra("userId", AppSession.getUserId());
            intent.putExtra("isChat", true);
            adapter.context.startActivity(intent);
        }
    }
}
