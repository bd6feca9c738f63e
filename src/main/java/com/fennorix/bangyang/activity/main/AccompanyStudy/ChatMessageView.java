/*
 * Contract a chat screen implements: it receives a full message list, appended pages, single
 * messages, and upload progress as bytes written out of the total.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.ChatMessage;

import java.util.List;

public interface ChatMessageView extends LoadingView {
	
	void showMessages(List<ChatMessage> messages);
	
	void appendMessages(List<ChatMessage> messages);
	
	void showMessage(ChatMessage message);
	
	@Override
	public void onProgress(int rawBytesWritten, int totalSize);

}
