/*
 * Passes each finished recording to the presenter for upload to the current chat peer, with its
 * length in seconds.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import com.fennorix.bangyang.view.rec.RecordFinishListener;

/**
 * @Description: 聊天页面,录音事件
 */
class VoiceRecordListener implements RecordFinishListener {
	final OneToOneChatActivity activity;

	VoiceRecordListener(OneToOneChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(float second, String filePath) {
		// The cast truncates, so 3.8 s is sent as 3.
		this.activity.presenter.uploadVoice((int) second, filePath, this.activity.toUid,
				this.activity.toUserName);
	}
}
