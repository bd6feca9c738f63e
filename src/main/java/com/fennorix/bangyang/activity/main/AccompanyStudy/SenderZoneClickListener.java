/*
 * Opens MyZoneAccompanyActivity for the sender of a question row when its avatar is tapped, with
 * the same extras as AvatarClickListener mode 0. These are the order id, the sender id as stuID,
 * and then the host activity's chat extras, which are added last and so replace either key if they
 * hold it.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Personal.MyZoneAccompanyActivity;
import com.fennorix.bangyang.bean.ChatMessage;

class SenderZoneClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    private ChatMessage message = null;

    SenderZoneClickListener(ChatMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        String stuId = message.getSendUserID();
        Intent intent = new Intent(adapter.context, MyZoneAccompanyActivity.class);
        intent.putExtra("orderID", message.getOrderID());
        intent.putExtra("stuID",stuId);
        intent.putExtras(((AccompanyChatActivity)adapter.context).getChatExtras());
        adapter.context.startActivity(intent);
    }

}
