/*
 * Swaps the chat input's voice and send buttons as the text changes: empty input shows the voice
 * button, and any text shows the send button.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fennorix.android.util.DateUtil;

/**
 * @Description: 一对一聊天页面,发送按钮变化
 */
class InputTextWatcher implements TextWatcher {
	final OneToOneChatActivity activity;

	InputTextWatcher(OneToOneChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the activity's inputEdit rather than the Editable argument; emptiness is decided
		// by DateUtil.isEmpty.
		if (DateUtil.isEmpty(this.activity.inputEdit.getText().toString())) {
			this.activity.voiceButton.setVisibility(View.VISIBLE);// 语音按钮
			this.activity.sendButton.setVisibility(View.GONE);
		} else {
			this.activity.voiceButton.setVisibility(View.GONE);
			this.activity.sendButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only afterTextChanged acts; the other two callbacks are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}

}
