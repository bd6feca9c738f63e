/*
 * Turns a tap on a chat row's avatar into an activity launch, using the adapter's context both to
 * build the intent and to start it. bindHeader supplies the mode: left-side rows pass 0 and open
 * the sender's zone, and right-side rows pass 1 and open the session user's own zone.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.Personal.MyZoneAccompanyActivity;
import com.fennorix.bangyang.activity.main.Personal.MyZoneActivity;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;

/**
 * Handles a tap on a header avatar. Mode 0 opens the sender's accompany zone with the order id and
 * the chat extras. Mode 1 opens MyZoneActivity for the session user.
 */
class AvatarClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    final int mode;
    final ChatMessage message;

    AvatarClickListener(ChatMessageAdapter adapter, int mode, ChatMessage message) {
        this.adapter = adapter;
        this.mode = mode;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Only modes 0 and 1 are handled, so any other value makes the tap do nothing.
        if (mode == 0) {
            String stuId = message.getSendUserID();
            Intent intent = new Intent(adapter.context, MyZoneAccompanyActivity.class);
            intent.putExtra("orderID", message.getOrderID());
            intent.putExtra("stuID",stuId);
            // The cast needs the adapter to have been built with an AccompanyChatActivity context.
            // Because these extras are added last, any orderID or stuID key they hold replaces the
            // value set just above.
            intent.putExtras(((AccompanyChatActivity)adapter.context).getChatExtras());
            adapter.context.startActivity(intent);
        } else if( mode == 1) {
            AppSession.getUserId();
            Intent intent = new Intent(adapter.context, MyZoneActivity.class);
            intent.putExtra("userId", AppSession.getUserId());
            intent.putExtra("isChat",true);
            adapter.context.startActivity(intent);
        }
    }

}
