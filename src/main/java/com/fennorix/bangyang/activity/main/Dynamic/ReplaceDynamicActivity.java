/*
 * Screen for editing an existing dynamic; it uses the same layout as AddDynamicActivity. initViews
 * reads the MyDynamicInfoBean passed by EditDynamicClickListener, and loadData prefills the text
 * and pictures from it. New pictures take the same crop-then-upload path through PhotoPicker and
 * PublishDynamicPresenter.uploadImage, and showResult adds uploaded photos to the grid. Saving
 * sends the text and the bean's trend id through publishDynamic. showConfirmDialog sets RESULT_OK
 * and finishes, which makes MemberDynamicInfoActivity reload its first page.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.app.Activity;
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
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.view.TagsGridView;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改动态
 */
public class ReplaceDynamicActivity extends EduActivity implements ReportPresenterView {

    private EditText contentEdit;
    /**
     * Grid prefilled from the bean's image urls; its photo ids are what getContentId returns.
     */
    private ReplaceDynamicAdapter picAdapter;
    private PublishDynamicPresenter dynamicPresenter;
    View picSourcePanel;
    private PhotoPicker photoPicker;
    /**
     * Index of the photo removed when request REQUEST_TAKE_PHOTO comes back with result 301.
     */
    private int selectedPicIndex = 0;
    /**
     * Single file shared by capture, crop and upload; it must be set in loadData before
     * PhotoPicker is built.
     */
    private String tempPhotoPath = null;

    /**
     * Null when the starting intent lacks the extra; the edit can then not be saved and a toast
     * says so.
     */
    private MyDynamicInfoBean dynamicBean;

    /**
     * Uses contentEdit and picAdapter, so it must run after both are created at the end of
     * loadData; a missing bean or blank imgRes leaves only the add entry.
     */
    private void loadDynamicData() {
        if (dynamicBean != null) {
            String content = dynamicBean.getContent();
            if (StringUtils.isNotBlank(content)) {
                contentEdit.setText(content);
            }
            String imgRes = dynamicBean.getImgRes();
            if (StringUtils.isNotBlank(imgRes)) {
                String[] imgResArr = imgRes.split(",");
                // The add entry is kept only while there is room, e.g. "a,b,c" splits to three
                // urls and gets one, six urls get none.
                if(imgResArr.length<6){
                    picAdapter.addAddButton();
                }
                picAdapter.setPhotoUrls(imgResArr);
            }else{
                picAdapter.addAddButton();
            }
        }else{
            picAdapter.addAddButton();
        }
    }

    /**
     * Same prompt as in AddDynamicActivity, with this screen's own button listeners.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        dialog.setTitle(null);
        dialog.setMessage("确定要放弃编辑动态吗？");
        dialog.setPositiveButton("确定", new ExitConfirmListener(this));
        dialog.setNeutralButton("取消",new CancelExitListener(this));
        dialog.create().show();
    }

    private void exitOrConfirm() {
        // Prefilled text counts as input, so leaving a dynamic that had text always asks first.
        if (TextUtils.isEmpty(contentEdit.getText().toString()) && picAdapter.getPhotoList().size() <=1) {
            finish();
            return;
        }else{
            showDiscardDialog();
        }
    }

    /**
     * Same six-entry cap as AddDynamicActivity: at six, the new photo is appended and the first
     * entry removed, so 6 becomes 7 and then 6.
     */
    @Override
    public void showResult(FacePhoto facePhoto) {
        //避免图片多余6张
        if(picAdapter.getPhotoList().size()<6){
            picAdapter.addPhoto(facePhoto);
        }else{
            picAdapter.addPhoto(facePhoto);
            picAdapter.removePhoto(0);
        }
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        tempPhotoPath = StorageUtils2.getStorageDir()+"/TMP.jpg";
        // The activity is passed as the view, so presenter replies come back through its
        // ReportPresenterView methods.
        dynamicPresenter = new PublishDynamicPresenter(this, this);
        photoPicker = new PhotoPicker(this, tempPhotoPath);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改动态");
        TextView tvSend = (TextView) findViewById(R.id.tv_title_right);
        tvSend.setVisibility(View.VISIBLE);
        tvSend.setText("保存");
        tvSend.setOnClickListener(this);
        picSourcePanel = findViewById(R.id.selectPicSourcePanel);
        findViewById(R.id.tv_add_dynamic_make_photo).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_album).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_cancel).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_add_content);
        TagsGridView picGrid = (TagsGridView) findViewById(R.id.gv_add_pic);
        picAdapter = new ReplaceDynamicAdapter(this, this, null);
        picGrid.setAdapter(picAdapter);
        // Runs last because it fills contentEdit and picAdapter, which are only created just
        // above.
        loadDynamicData();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_add_dynamic);
        // loadDynamicData reads this field, so it must already be set when loadData runs.
        dynamicBean = (MyDynamicInfoBean) getIntent().getSerializableExtra("dynamicBean");
    }

    @Override
    public String getContentId() {
        // Returns an empty string before loadData has created the adapter.
        return picAdapter!=null?picAdapter.getPhotoIds():"";
    }

    @Override
    public void showConfirmDialog() {
        // RESULT_OK reaches MemberDynamicInfoActivity's request code 100, which reloads page 1.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results are cropped first. Only request REQUEST_CROP with data uploads, and it
        // uploads tempPhotoPath.
        if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The camera wrote to tempPhotoPath, so the crop starts from that file.
            photoPicker.cropPhoto(Uri.fromFile(new File(tempPhotoPath)));
        } else if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Album results carry a content Uri in data; a null data skips this branch.
            photoPicker.cropPhoto(uri);
        } else if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO && resultCode == 301) {
            picAdapter.removePhoto(selectedPicIndex);
        } else if (requestCode == PhotoPicker.REQUEST_CROP && data != null) {
            // Uploads the cropped file through the edit screen's presenter instead of
            // DynamicPresenter.
            dynamicPresenter.uploadImage(tempPhotoPath);
        }
    }

    @Override
    public void onBackPressed() {
        exitOrConfirm();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right://发送动态
                String contentStr = contentEdit.getText().toString();
                if (DateUtil.isEmpty(contentStr)) {
                    DateUtil.showToast(this, "请输入动态内容");
                    return;
                }
                // Without the bean there is no trend id, so the save stops here.
                if (dynamicBean == null) {
                    DateUtil.showToast(this, "动态信息不存在");
                    return;
                }
                // The trend id identifies which existing dynamic the new text and photo ids
                // replace.
                dynamicPresenter.publishDynamic(contentStr,dynamicBean.getTrendId());
                KeyboardUtils.hideKeyboard(this);
                break;
            case R.id.btn_back:
                exitOrConfirm();
                break;
            case R.id.tv_add_dynamic_album:
                // Each panel option hides the panel first, then starts the album, the camera, or
                // nothing.
                picSourcePanel.setVisibility(View.GONE);
                photoPicker.pickFromAlbum();
                break;
            case R.id.tv_add_dynamic_cancel:
                picSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.tv_add_dynamic_make_photo:
                picSourcePanel.setVisibility(View.GONE);
                photoPicker.takePhoto();
                break;
        }
    }
    /**
     * 点击任何地方可以收起键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KeyboardUtils.hideKeyboard(this);
        return super.onTouchEvent(event);
    }
}
