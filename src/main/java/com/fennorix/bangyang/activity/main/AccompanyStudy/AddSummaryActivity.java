/*
 * Screen for writing a summary with text and photos, sent through AccompanyChatPresenter2. Photos
 * are taken or picked with PhotoPicker, cropped into a temporary file and uploaded, then come back
 * in showResult to join the grid. Confirm sends the text. On success, showMessage broadcasts the
 * message to the chat receiver and closes with RESULT_OK. Back, by button or key, closes at once
 * only when nothing was entered, and otherwise asks first.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.view.TagsGridView;

import java.io.File;

/**
 * 写总结页面
 */
public class AddSummaryActivity extends EduActivity implements ChatMessageView2 {
    private EditText contentEditText;
    private SummaryAdapter adapter ;
    private PhotoPicker photoHelper;
    private String photoPath = null;
    /**
     * picIndex is always 0 in this code, so a camera result of 301 removes the first grid item.
     */
    private  int picIndex =0;
    // 用户ID
    private String receiverId;
    // 订单ID
    private String orderId;
    // 课程ID
    private String courseId;
    // 接收人姓名
    private String receiverName;
    /**
     * The presenter is given this activity as its view, so results come back through the
     * ChatMessageView2 methods.
     */
    private AccompanyChatPresenter2 sender;

    View panel;

    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        builder.setTitle(null).setMessage("确定要放弃发送吗？").setPositiveButton("确定", new ConfirmSummaryClickListener(this))
                .setNeutralButton("取消", new CancelSummaryClickListener(this)).create().show();
    }

    private void checkExit() {
        String content = contentEditText.getText().toString();
        // Closes without asking only if the text is empty and the grid holds at most one item.
        if(TextUtils.isEmpty(content)&&adapter.getItems().size()<=1){
            finish();
        }else{
            showDiscardDialog();
        }
    }

    // 显示上传照片结果
    @Override
    public void showResult(FacePhoto bean) {
        // Keeps the grid at six items or fewer. At six, the new photo is added and item 0 is
        // dropped, so 6 goes to 7 and back to 6.
        if(adapter.getItems().size()<6){
            adapter.addPhoto(bean);
        }else {
            adapter.addPhoto(bean);
            adapter.removeAt(0);
        }
        adapter.notifyDataSetChanged();
    }

    // 显示文字发送成功
    @Override
    public void showMessage(ChatMessage message) {
        // MyBroadcastReciver treats action getpath with Tag 1 as a finished message. It shows the
        // message in an open chat for the same order, or as a notification otherwise.
        Intent intent = new Intent();
        intent.setAction("getpath");
        intent.putExtra("message", message);
        intent.putExtra("Tag","1");
        sendBroadcast(intent);
    // 结果处理
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderID");
        receiverId = intent.getStringExtra("receiverId");
        courseId = intent.getStringExtra("coursesId");
        receiverName = intent.getStringExtra("receiverName");
        // 照片地址
        photoPath = StorageUtils2.getStoragePath()+"/TMP.jpg";
        sender = new AccompanyChatPresenter2(getApplication(), this);
        ((TextView) findViewById(R.id.tv_title)).setText("写总结");
        contentEditText = (EditText) findViewById(R.id.et_add_content);
        TagsGridView gridView = (TagsGridView) findViewById(R.id.gv_add_pic);
        adapter =new  SummaryAdapter(this, this);
        gridView.setAdapter(adapter);
        gridView.setIsIntercept(false);
        // Fills the grid's starting items after the adapter is attached.
        adapter.initItems();
        // 照片工具
        photoHelper = new PhotoPicker(this,photoPath);
        // 照片来源面板
        panel = findViewById(R.id.selectPicSourcePanel);
        // 绑定事件
        findViewById(R.id.tv_add_dynamic_make_photo).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_album).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_cancel).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_add_summary);
    }

    @Override
    public String getContentId() {
        // Returns the adapter's image ids, or an empty string before loadData creates the adapter.
        return adapter != null ? adapter.getImageIds()
                : "";
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                checkExit();
                break;
            case R.id.tv_add_dynamic_make_photo:      //拍照
                panel.setVisibility(View.GONE);
                photoHelper.takePhoto();
                break;
            case R.id.tv_add_dynamic_album:			  //相册
                panel.setVisibility(View.GONE);
                photoHelper.pickPhoto();
                break;
            case R.id.tv_add_dynamic_cancel:                    //取消
                panel.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                String content = contentEditText.getText().toString();
                // Text is required; photos alone cannot be sent.
                if (DateUtil.isEmpty(content)) {
                    DateUtil.showToast(this, "请输入总结内容");
                } else {
                    // The argument order here is order, receiver, course, content, receiver name.
                    sender.sendTextMessage( orderId, receiverId, courseId,
                            content, receiverName);
                    // 键盘管理器
                    KeyboardUtils.hideKeyboard(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回传
        if(requestCode == photoHelper.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK){
            photoHelper.cropImage(Uri.fromFile(new File(photoPath)));
        }else if(requestCode == photoHelper.REQUEST_PICK_PHOTO && resultCode == RESULT_OK&&data!=null){
            Uri originalUri = data.getData(); 	//图片的路径uri
            photoHelper.cropImage(originalUri);
        }else if(requestCode == photoHelper.REQUEST_TAKE_PHOTO && resultCode == 301){
            this.adapter.removeAt(picIndex);
        }else if(requestCode == photoHelper.REQUEST_CROP && data!=null){
            sender.uploadImage(photoPath);
        }
    }

    @Override
    public void onBackPressed() {
        checkExit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 键盘工具
        KeyboardUtils.hideKeyboard(this);
        // A touch that no child view consumed hides the keyboard before normal handling.
        return super.onTouchEvent(event);
    }
}
