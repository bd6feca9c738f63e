/*
 * Lets the user write an answer to a question and attach images before sending it through
 * ReplyQuestionPresenter. Photos come from PhotoPicker by camera or album, pass through
 * onActivityResult, are uploaded from tempImagePath after cropping, and return through showResult
 * into ReplyImageAdapter. Saving posts the text with the adapter's image ids. Success calls
 * showConfirmDialog, which returns RESULT_OK to QuestionDetailsActivity.
 */
package com.fennorix.bangyang.activity.main.Question;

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
import com.fennorix.bangyang.activity.main.ReportPresenterView;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.view.TagsGridView;

import java.io.File;

public class ReplyQuestionActivity extends EduActivity implements ReportPresenterView {

    private EditText contentEdit;
    private ReplyImageAdapter imageAdapter;
    private ReplyQuestionPresenter presenter;

    private String questionId;
    private PhotoPicker imagePicker;
    /**
     * A fixed TMP.jpg in app storage, shared by camera capture, cropping and upload. Each new
     * photo overwrites it.
     */
    private String tempImagePath = null;
    /**
     * Never changed from 0 here, so the 301 result always removes the first entry.
     */
    private int selectedPosition = 0;
    /**
     * Panel offering camera, album or cancel. Each choice hides it.
     */
    View picPanel;

    @Override
    public void loadData() {
        questionId = getIntent().getStringExtra("questionId");
        tempImagePath = StorageUtils2.getStoragePath() + "/TMP.jpg";
        presenter = new ReplyQuestionPresenter(this, this);
        imagePicker = new PhotoPicker(this, tempImagePath);
        ((TextView) findViewById(R.id.tv_title)).setText("我要回答");
        TextView sendText = (TextView) findViewById(R.id.tv_title_right);
        sendText.setVisibility(View.VISIBLE);
        sendText.setText("保存");
        sendText.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_add_content);
        TagsGridView imageGrid = (TagsGridView) findViewById(R.id.gv_add_pic);
        imageAdapter = new ReplyImageAdapter(this, this);
        imageAdapter.init();
        imageGrid.setAdapter(imageAdapter);

        picPanel = findViewById(R.id.selectPicSourcePanel);
        findViewById(R.id.tv_add_dynamic_make_photo).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_album).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_cancel).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_add_dynamic);
        questionId = this.getIntent().getStringExtra("questionId");
    }

    @Override
    public void onBackPressed() {
        checkExit();
    }

    private void checkExit() {

        // The screen closes at once only when the text is empty and the image list has at most one
        // entry. Otherwise the discard dialog decides.
        if (TextUtils.isEmpty(contentEdit.getText().toString())
                && imageAdapter.getImageList().size() <= 1) {
            finish();
        } else {
            showDiscardDialog();
        }
    }

    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        builder.setTitle(null);
        builder.setMessage("确定要放弃回复吗？");
        builder.setPositiveButton("确定", new FinishOnClickListener(this));
        builder.setNeutralButton("取消", new DismissOnClickListener(this));
        builder.create().show();
    }

    @Override
    public String getContentId() {
        // Returns an empty string until loadData creates the adapter. ReplyQuestionPresenter sends
        // the value as imgUri.
        return imageAdapter != null ? imageAdapter.getImageIds() : "";
    }

    @Override
    public void showConfirmDialog() {
        // RESULT_OK tells QuestionDetailsActivity to reload its first page.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showResult(FacePhoto photo) {
        // Below 6 entries the photo is just added. At 6 or more it is added and entry 0 is
        // removed, so a list of 6 stays at 6 and loses its first entry.
        if (imageAdapter.getImageList().size() < 6) {
            imageAdapter.addImage(photo);
        } else {
            imageAdapter.addImage(photo);
            imageAdapter.removeImage(0);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickEvent(View clickView) {
        switch (clickView.getId()) {
            case R.id.btn_back:
                checkExit();
                break;
            case R.id.tv_add_dynamic_album:
                picPanel.setVisibility(View.GONE);
                imagePicker.pickAlbum();
                break;
            case R.id.tv_add_dynamic_cancel:
                picPanel.setVisibility(View.GONE);
                break;
            case R.id.tv_add_dynamic_make_photo:
                picPanel.setVisibility(View.GONE);
                imagePicker.takePhoto();
                break;
            case R.id.tv_title_right:
                String contentResult = contentEdit.getText().toString();
                // A reply that DateUtil.isEmpty judges empty only shows a toast, and nothing is
                // sent.
                if (DateUtil.isEmpty(contentResult)) {
                    DateUtil.showToast(this, "请输入回答内容");
                } else {
                    // The screen stays open until the submit handler calls showConfirmDialog.
                    presenter.submitReply(contentResult, questionId);
                    KeyboardUtils.hideKeyboard(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes come from PhotoPicker
        if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // The camera's picture is read from tempImagePath, not from data.
            imagePicker.onPhotoPicked(Uri.fromFile(new File(tempImagePath)));
        } else if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // The album's picked image Uri comes in data.
            imagePicker.onPhotoPicked(selectedImage);
        } else if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO && resultCode == 301) {
            // resultCode 301 on request REQUEST_TAKE_PHOTO removes the entry at selectedPosition.
            imageAdapter.removeImage(selectedPosition);
        } else if (requestCode == PhotoPicker.REQUEST_CROP && data != null) {
            // REQUEST_CROP uploads tempImagePath whenever data is non-null, whatever the resultCode.
            presenter.uploadImage(tempImagePath);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity hides the soft keyboard first.
        KeyboardUtils.hideKeyboard(this);
        return super.onTouchEvent(event);
    }
}
