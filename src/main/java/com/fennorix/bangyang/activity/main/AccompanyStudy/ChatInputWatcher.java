/*
 * Keeps one of the chat's two buttons visible, based on the input text. When the input is empty
 * the voice button shows; once it holds any text the send button replaces it.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fennorix.android.util.DateUtil;

class ChatInputWatcher implements TextWatcher {
	final AccompanyChatActivity activity;
	ChatInputWatcher(AccompanyChatActivity accompanyChatActivity) {
		this.activity=accompanyChatActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The activity's edit field is read again instead of using s; emptiness is whatever
		// DateUtil.isEmpty decides.
		if (DateUtil.isEmpty(activity.inputEdit.getText().toString())) {
			activity.voiceButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);
		} else {
			activity.voiceButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the text after the change matters, so the two per-change callbacks do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
