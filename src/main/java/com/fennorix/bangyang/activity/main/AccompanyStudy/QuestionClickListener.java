/*
 * Opens QuestionDetailsWithChatActivity from a question row's answer button. It takes the chat
 * extras bundle from the hosting AccompanyChatActivity, adds the message's content id as
 * questionId and its order id as sessionId, and attaches the bundle to the intent. A context of
 * any other type fails the cast.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennorix.bangyang.bean.ChatMessage;

class QuestionClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    private ChatMessage message = null;

    QuestionClickListener(ChatMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, QuestionDetailsWithChatActivity.class);
        Bundle bundle = ((AccompanyChatActivity)adapter.context).getChatExtras();
        bundle.putString("questionId", message.getContentID());
        bundle.putString("sessionId", message.getOrderID());
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }

}
