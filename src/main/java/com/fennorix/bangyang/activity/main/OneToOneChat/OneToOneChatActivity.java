package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.view.rec.RecorderButton;

import java.util.List;

/**
 * 一对一聊天页面. Started with extras UserId (the session user), FriendName and FriendId by a tap
 * on a contact and by the one-to-one notification. The first page of history loads on open and
 * pulling down loads older pages; new messages arrive through the presenter's getOneToOnepath
 * receiver, which also takes the picked picture (Tag "0", capturePath).
 */
public class OneToOneChatActivity extends EduActivity implements OneToOneChatView {
	OneToOneChatPresenter presenter;
	String userId, toUid, toUserName;
	int page = 1;
	RefreshListView listView;
	EditText inputEdit;
	RecorderButton voiceButton;
	Button sendButton;
	private OneToOneChatAdapter adapter;
	private ScrollToBottomHandler scrollHandler;
	private PhotoPicker photoPicker;
	private String capturePath;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_one_to_one_chat);
		userId = getIntent().getStringExtra("UserId");
		toUserName = getIntent().getStringExtra("FriendName");
		toUid = getIntent().getStringExtra("FriendId");
	}

	@Override
	public void loadData() {
		((TextView) findViewById(R.id.tv_title)).setText(toUserName);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.iv_picture).setOnClickListener(this);
		listView = (RefreshListView) findViewById(R.id.lv_chat);
		listView.setPullEnabled(true, false);
		listView.setOnRefreshListener(new OneToOneChatScrollListener(this));
		adapter = new OneToOneChatAdapter(this);
		listView.setAdapter(adapter);
		scrollHandler = new ScrollToBottomHandler(this);

		inputEdit = (EditText) findViewById(R.id.et_content);
		voiceButton = (RecorderButton) findViewById(R.id.btn_voice);
		sendButton = (Button) findViewById(R.id.btn_send);
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		voiceButton.setAudioFinshListener(new VoiceRecordListener(this));
		sendButton.setOnClickListener(this);

		capturePath = StorageUtils2.getEmpDir() + "/TMP.jpg";
		photoPicker = new PhotoPicker(this, capturePath);

		presenter = new OneToOneChatPresenter(this, this, toUid, toUserName);
		presenter.registerReceiver();
		presenter.loadHistory(userId, toUid, page);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_send:
				presenter.sendText(inputEdit.getText().toString(), toUid, toUserName);
				inputEdit.setText("");
				break;
			case R.id.iv_picture:
				photoPicker.pickFromAlbum();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO && data != null) {
			photoPicker.cropPhoto(data.getData());
		} else if (requestCode == PhotoPicker.REQUEST_CROP) {
			// The cropped picture goes to the presenter's receiver, which uploads and sends it.
			Intent intent = new Intent("getOneToOnepath");
			intent.setPackage(getPackageName());
			intent.putExtra("Tag", "0");
			intent.putExtra("capturePath", capturePath);
			sendBroadcast(intent);
		}
	}

	/** What the chat was opened with, passed on when a peer's avatar opens their zone. */
	Bundle getChatExtras() {
		return getIntent().getExtras();
	}

	private void scrollTo(int position) {
		Message message = scrollHandler.obtainMessage();
		message.getData().putInt("size", position);
		scrollHandler.sendMessage(message);
	}

	@Override
	public void showMessages(List<MessageChatBean> messages) {
		adapter.setMessages(messages);
		scrollTo(adapter.getCount());
	}

	@Override
	public void appendMessages(List<MessageChatBean> messages) {
		// Older history goes on top; the row shown before stays in view.
		adapter.prependMessages(messages);
		scrollTo(messages.size());
	}

	@Override
	public void showMessage(MessageChatBean message) {
		adapter.addMessage(message);
		scrollTo(adapter.getCount());
	}

	@Override
	protected void onDestroy() {
		presenter.unregisterReceiver();
		super.onDestroy();
	}
}
