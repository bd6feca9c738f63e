/*
 * Screen for publishing a task with a title, content and photos through AccompanyMessagePresenter.
 * Photos are taken or picked with PhotoPicker, cropped into a temporary file and uploaded, then
 * come back into the grid through showResult. Save in the title bar requires both title and
 * content and passes them, with the launching intent's extras, to sendTask. displayChatMessage
 * then broadcasts the task as a chat message and closes with result code 300.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.fennorix.bangyang.activity.main.ChatMessageView;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.view.TagsGridView;

import java.io.File;

/**
 * 发布任务页面
 */
public class AddTaskActivity extends EduActivity implements ChatMessageView {
    /**
     * The extras from the launching intent are passed unchanged to sendTask.
     */
    private Bundle extras;
    private AddTaskLoadAdapter adapter;
    private PhotoPicker photoHelper;
    private EditText titleEditText;
    private EditText contentEditText;
    private String photoPath = null;
    private AccompanyMessagePresenter presenter ;
    View panel;

    private void showDiscardDialog() {
        // 警告弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        builder.setTitle(null);
        builder.setMessage("确定要放弃添加任务吗？");
        builder.setPositiveButton("确定", new ConfirmTaskClickListener(this));
        builder.setNeutralButton("取消", new CancelTaskClickListener(this));
        builder.create().show();
    }

    private void checkExit() {
        String title = titleEditText.getText().toString(),
                content = contentEditText.getText().toString();
        // Closes without asking only when the title and content are both empty and the grid holds
        // at most one item.
        if(TextUtils.isEmpty(title)&& TextUtils.isEmpty(content)&&adapter.getItems().size()<=1){
            finish();
        }else{
            showDiscardDialog();
        }
    }


    // 显示上传照片结果
    @Override
    public void showResult(FacePhoto bean) {
        // Caps the grid at six: a seventh photo is added and item 0 is removed, leaving six.
        if(adapter.getItems().size()<6){
            adapter.addPhoto(bean);
        }else {
            adapter.addPhoto(bean);
            adapter.removeAt(0);
        }
        adapter.notifyDataSetChanged();
    }

    // 显示发送任务信息结果
    @Override
    public void displayChatMessage(ChatMessage message) {
        // Action getpath with Tag 1 lets MyBroadcastReciver show the task in an open chat for the
        // same order, or post a notification for another order.
        Intent intent=new Intent();
        intent.setAction("getpath");
        intent.putExtra("message", message);
        intent.putExtra("Tag","1");
        sendBroadcast(intent);
        // 结果处理
        setResult(300);
        finish();
    }

    @Override
    public void loadData() {
        ((TextView) findViewById(R.id.tv_title)).setText("发布任务");
        TextView complete = (TextView) findViewById(R.id.tv_title_right);
        complete.setVisibility(View.VISIBLE);
        complete.setText("保存");
        complete.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        titleEditText = (EditText) findViewById(R.id.et_add_title);
        contentEditText = (EditText) findViewById(R.id.et_add_question_context);
        TagsGridView gridView = (TagsGridView) findViewById(R.id.gv_add_pic);
        adapter =new  AddTaskLoadAdapter(this, this);
        // The starting items are set before the adapter is attached to the grid.
        adapter.initItems();
        gridView.setAdapter(adapter);
        // A fixed temporary file is shared by camera output and crop, so each photo overwrites it.
        photoPath = StorageUtils2.getStoragePath()+"/TMP.jpg";
        photoHelper = new PhotoPicker(this,photoPath);
        panel = findViewById(R.id.selectPicSourcePanel);
        // 绑定事件
        findViewById(R.id.tv_add_dynamic_make_photo).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_album).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_cancel).setOnClickListener(this);
        extras = getIntent().getExtras();
        // The presenter gets this activity as its ChatMessageView, so results return through
        // showResult and displayChatMessage.
        presenter = new AccompanyMessagePresenter(this, this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_add_task);
    }

    @Override
    public String getContentId() {
        // Returns the image ids of uploaded photos for the task, or an empty string if the adapter
        // is not built yet.
        return adapter != null ? adapter.getImageIds()
                : "";
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                checkExit();
                break;
            case R.id.tv_title_right:		//保存
                String title = titleEditText.getText().toString();
                String content = contentEditText.getText().toString();
                // Both fields are required; photos are not checked.
                if (DateUtil.isEmpty(title) || DateUtil.isEmpty(content)) {
                    DateUtil.showToast(this, "任务标题和内容不能为空");
                } else {
                    presenter.sendTask(extras,title,content);
                    // 键盘管理器
                    KeyboardUtils.hideKeyboard(this);
                }
                break;
            case R.id.tv_add_dynamic_make_photo:      //拍照
                panel.setVisibility(View.GONE);
                photoHelper.takePhoto();
                break;
            case R.id.tv_add_dynamic_album:			  //相册
                panel.setVisibility(View.GONE);
                photoHelper.pickPhoto();
                break;
            case R.id.tv_add_dynamic_cancel:        //取消
                panel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * super is not called, so results are handled only in this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //回传
        if(requestCode == photoHelper.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK){
            // On camera success, the photo written to photoPath is cropped.
            photoHelper.cropImage(Uri.fromFile(new File(photoPath)));
        }else if(requestCode == photoHelper.REQUEST_PICK_PHOTO && resultCode == RESULT_OK&&data!=null){
            // An album pick needs non-null data, and its URI goes to the crop.
            Uri originalUri = data.getData(); 	//图片的路径uri
            photoHelper.cropImage(originalUri);
        }else if(requestCode == photoHelper.REQUEST_TAKE_PHOTO && resultCode == 301){
            // A camera result of 301 removes grid item 0.
            this.adapter.removeAt(0);
        }else if(requestCode == photoHelper.REQUEST_CROP && data!=null){
            // A crop result with data uploads the cropped file; resultCode is not checked.
            presenter.uploadImage(photoPath);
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
        // A touch that no child view consumed hides the keyboard first.
        return super.onTouchEvent(event);
    }
}
