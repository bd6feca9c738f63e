package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.view.rec.RecorderButton;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 陪读聊天: the chat of one accompany order with its student. Started with orderID, studentID,
 * coursesId, studentName and courseTitle (OrderDetailClickListener, the chat notifications). The
 * first page of the history is loaded on open and older pages on load-more; messages pushed for
 * this order come in through the presenter's getpath receiver.
 */
public class AccompanyChatActivity extends EduActivity implements ChatMessageView {
    RefreshListView chatList;
    EditText inputEdit;
    RecorderButton voiceButton;
    View sendButton;
    int pageIndex = 1;
    AccompanyChatPresenter presenter;
    String orderId;
    String receiverId;
    String courseId;
    String receiverName;
    private ChatMessageAdapter adapter;
    private ChatPopupWindow menu;
    private final Handler chatHandler = new ChatHandler(this);

    @Override
    public void initViews() {
        setContentView(R.layout.activity_accompany_chat);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderID");
        receiverId = intent.getStringExtra("studentID");
        courseId = intent.getStringExtra("coursesId");
        receiverName = intent.getStringExtra("studentName");
        String courseTitle = intent.getStringExtra("courseTitle");
        ((TextView) findViewById(R.id.tv_title)).setText(StringUtils.isNotBlank(courseTitle) ? courseTitle : receiverName);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);

        chatList = (RefreshListView) findViewById(R.id.lv_chat);
        chatList.setPullEnabled(false, true);
        chatList.setOnRefreshListener(new ChatLoadMoreListener(this));
        adapter = new ChatMessageAdapter(this);
        chatList.setAdapter(adapter);

        inputEdit = (EditText) findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(new ChatInputWatcher(this));
        voiceButton = (RecorderButton) findViewById(R.id.btn_voice);
        voiceButton.setAudioFinshListener(new ChatVoiceListener(this));
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        presenter = new AccompanyChatPresenter(this, this, receiverId, orderId, courseId, receiverName);
        presenter.register();
        presenter.loadPage(orderId, pageIndex);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                presenter.sendTextMessage(inputEdit.getText().toString(), receiverId, orderId, courseId, receiverName);
                inputEdit.setText("");
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                View content = View.inflate(this, R.layout.popup_accompany_chat, null);
                content.findViewById(R.id.tv_menu_task).setOnClickListener(this);
                content.findViewById(R.id.tv_menu_summary).setOnClickListener(this);
                content.findViewById(R.id.tv_menu_add_summary).setOnClickListener(this);
                menu = new ChatPopupWindow(this);
                menu.setContentView(content);
                menu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                menu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                menu.setFocusable(true);
                menu.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                menu.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0, v.getBottom());
                break;
            case R.id.tv_menu_task:
                openFromMenu(TaskListActivity.class);
                break;
            case R.id.tv_menu_summary:
                openFromMenu(SummaryActivity.class);
                break;
            case R.id.tv_menu_add_summary:
                openFromMenu(AddSummaryActivity.class);
                break;
        }
    }

    private void openFromMenu(Class<?> screen) {
        menu.dismiss();
        startActivity(new Intent(this, screen).putExtras(getChatExtras()));
    }

    /**
     * The extras of this chat, under the names the screens it opens read them.
     */
    public Bundle getChatExtras() {
        Bundle extras = new Bundle();
        if (getIntent().getExtras() != null) {
            extras.putAll(getIntent().getExtras());
        }
        extras.putString("receiverId", receiverId);
        extras.putString("receiverName", receiverName);
        extras.putString("courseID", courseId);
        return extras;
    }

    /**
     * Dims the window while the chat's popup is shown (ChatPopupWindow).
     */
    void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    private void scrollTo(int position) {
        Message message = chatHandler.obtainMessage();
        message.getData().putInt("size", position);
        chatHandler.sendMessage(message);
    }

    @Override
    public void showMessages(List<ChatMessage> messages) {
        adapter.setMessages(messages);
        scrollTo(adapter.getCount());
    }

    @Override
    public void appendMessages(List<ChatMessage> messages) {
        adapter.prependMessages(messages);
        scrollTo(messages.size());
    }

    @Override
    public void showMessage(ChatMessage message) {
        adapter.addMessage(message);
        scrollTo(adapter.getCount());
    }

    @Override
    protected void onDestroy() {
        presenter.unregister();
        super.onDestroy();
    }
}
