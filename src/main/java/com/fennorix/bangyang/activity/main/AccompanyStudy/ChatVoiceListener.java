/*
 * When a voice recording finishes, uploads the file through the chat presenter together with the
 * activity's receiver, order and course fields.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.bangyang.view.rec.RecordFinishListener;

class ChatVoiceListener implements RecordFinishListener {
	final AccompanyChatActivity activity;

	ChatVoiceListener(AccompanyChatActivity accompanyChatActivity) {
		this.activity=accompanyChatActivity;
	}

	@Override
	public void onFinish(float second, String filePath) {
		// The length is truncated to whole seconds, so 3.9 s is sent as 3.
		int time = (int) second;
		activity.presenter.uploadAudio(time, filePath, activity.receiverId, activity.orderId, activity.courseId, activity.receiverName);
	}
}
