/*
 * Wires the chat screen's views to AccompanyChatPresenter, which loads history, sends messages and
 * receives pushes, and calls back through ChatMessageView to fill ChatMessageAdapter. The layout
 * is set in initViews and every view is looked up in loadData, which needs that layout in place
 * first. Pictures go through PhotoPicker as take-or-pick, then crop, then a broadcast to the
 * presenter. List scrolling is posted to ChatHandler as a message rather than done directly.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.view.rec.RecorderButton;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 陪读聊天: the chat of one accompany order with its student. Started with orderID, studentID,
 * coursesId, studentName and courseTitle (OrderDetailClickListener, the chat notifications). The
 * first page of the history is loaded on open and older pages on load-more; messages pushed for
 * this order come in through the presenter's getpath receiver, which also takes the picture taken
 * or picked (Tag "0", capturePath).
 */
public class AccompanyChatActivity extends EduActivity implements ChatMessageView {
    RefreshListView chatList;
    EditText inputEdit;
    RecorderButton voiceButton;
    View sendButton;
    /**
     * Starts at 1, the page that loadData asks for first.
     */
    int pageIndex = 1;
    AccompanyChatPresenter presenter;
    String orderId;
    String receiverId;
    String courseId;
    String receiverName;
    private ChatMessageAdapter adapter;
    private ChatPopupWindow menu;
    /**
     * Scroll requests are queued on this handler, so they run after the adapter change that caused
     * them.
     */
    private final Handler chatHandler = new ChatHandler(this);
    private View picturePanel;
    private PhotoPicker photoPicker;
    /**
     * A single file that the camera writes to; the broadcast sent after cropping points the
     * presenter at the same path, so each new picture reuses it.
     */
    private String capturePath;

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
        picturePanel = findViewById(R.id.selectPicSourcePanel);
        findViewById(R.id.iv_picture).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_make_photo).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_album).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_cancel).setOnClickListener(this);
        capturePath = StorageUtils2.getEmpDir() + "/TMP.jpg";
        photoPicker = new PhotoPicker(this, capturePath);

        // register starts the presenter's receiver, which onDestroy undoes with unregister; the
        // first history page is requested after that.
        presenter = new AccompanyChatPresenter(this, this, receiverId, orderId, courseId, receiverName);
        presenter.register();
        presenter.loadPage(orderId, pageIndex);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // The input box is cleared as soon as the text is handed to the presenter, not
                // when the server answers.
                presenter.sendTextMessage(inputEdit.getText().toString(), receiverId, orderId, courseId, receiverName);
                inputEdit.setText("");
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                // The popup is built again on each tap, and menu keeps the latest one so
                // openFromMenu can dismiss it; its three entries route back into this same
                // onClickEvent.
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
                // Anchored at the window's top right and moved down by the menu button's bottom
                // edge, so it opens below the button.
                menu.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0, v.getBottom());
                break;
            case R.id.iv_picture:
                picturePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_add_dynamic_make_photo:
                picturePanel.setVisibility(View.GONE);
                photoPicker.takePhoto();
                break;
            case R.id.tv_add_dynamic_album:
                picturePanel.setVisibility(View.GONE);
                photoPicker.pickFromAlbum();
                break;
            case R.id.tv_add_dynamic_cancel:
                picturePanel.setVisibility(View.GONE);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop leaves the chat unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO) {
            // The camera writes to capturePath, so the result intent is not read here; that file
            // is cropped instead.
            photoPicker.cropPhoto(Uri.fromFile(new File(capturePath)));
        } else if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO && data != null) {
            photoPicker.cropPhoto(data.getData());
        } else if (requestCode == PhotoPicker.REQUEST_CROP) {
            // The cropped picture goes to the presenter's receiver, which uploads and sends it.
            Intent intent = new Intent("getpath");
            // setPackage limits the broadcast to this app, so only the app's own receiver gets the
            // path.
            intent.setPackage(getPackageName());
            intent.putExtra("Tag", "0");
            intent.putExtra("capturePath", capturePath);
            sendBroadcast(intent);
        }
    }

    /**
     * Reached only from the popup's entries, so menu has been set by the time this runs.
     */
    private void openFromMenu(Class<?> screen) {
        menu.dismiss();
        startActivity(new Intent(this, screen).putExtras(getChatExtras()));
    }

    /**
     * The extras of this chat, under the names the screens it opens read them.
     */
    public Bundle getChatExtras() {
        // Starts from every extra this chat was opened with and then adds the three values under
        // new names, e.g. the studentID value also goes in as receiverId; a key that already
        // exists is overwritten.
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
        // 1.0 is fully opaque; a smaller value such as 0.5 dims the whole window.
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    private void scrollTo(int position) {
        // The target position travels in the message's data under the key "size".
        Message message = chatHandler.obtainMessage();
        message.getData().putInt("size", position);
        chatHandler.sendMessage(message);
    }

    @Override
    public void showMessages(List<ChatMessage> messages) {
        adapter.setMessages(messages);
        // After a full replace the list scrolls to the end, so the newest message is in view.
        scrollTo(adapter.getCount());
    }

    @Override
    public void appendMessages(List<ChatMessage> messages) {
        // Older pages go in front, and scrolling to their count keeps the first message that was
        // already shown in view, e.g. 20 older messages scroll to position 20.
        adapter.prependMessages(messages);
        scrollTo(messages.size());
    }

    @Override
    public void showMessage(ChatMessage message) {
        adapter.addMessage(message);
        // A single new message is appended at the bottom, so the list scrolls to the new end.
        scrollTo(adapter.getCount());
    }

    @Override
    protected void onDestroy() {
        // Pairs with register in loadData, so the presenter's receiver does not outlive the
        // screen.
        presenter.unregister();
        super.onDestroy();
    }
}
