/*
 * Reply screen opened from PostActivity. The user types a reply, may attach images through the
 * same camera or album, crop and upload flow as the new-post page, and sends both through
 * ReplyPresenter. loadData stores the intent's whole extras bundle, which carries the topic,
 * author and target values, and it is handed to sendReply together with the text. A successful
 * send sets result 300 and finishes, the code PostActivity waits for before reloading its replies.
 * Leaving with text or images entered asks for confirmation first.
 */
package com.fennorix.bangyang.activity.main.Post;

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

import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.ReportPresenterView;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.view.TagsGridView;

import java.io.File;

/**
 * 帖子回复
 */
public class ResponsePostActivity extends EduActivity
implements ReportPresenterView {
	/** 回复内容输入框 */
    private EditText etContent;
    /** 照片选择面板 */
    View selectPanel;
    /** 照片适配器 */
    private PostLoadingAdapter imageAdapter;
    /** 照片选择工具 */
    private PhotoPicker photoPicker;
    /** 处理逻辑通过中介者进行 */
    private ReplyPresenter presenter;
    /** 临时照片文件保存路径 */
    private String tmpImagePath = null;
    /** 选中的索引号 */
    private int selectedIndex = 0;
    /** 从上个页面获取的数据 */
    private Bundle extras;

	/************************************************************
	 * 显示放弃回复对话框
	 ************************************************************/
    private void showDiscardDialog()
    {
	    // FinishListener and DismissListener serve the confirm and cancel buttons of this prompt.
	    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog))
	    .setTitle(null)
	    .setMessage("确定要放弃发送吗？")
	    .setPositiveButton("确定",new FinishListener(this))
	    .setNeutralButton("取消", new DismissListener(this))
	    .create()
	    .show();
    }
    
    /************************************************************
     * 检查是否需要放弃发送信息，否则关闭页面 
     ************************************************************/
    private void handleBack()
    {
        // Same rule as the new-post page: any text, or more than one grid entry, brings up the
        // prompt.
        if (!TextUtils.isEmpty(etContent.getText().toString())
                || imageAdapter.getPhotos().size() > 1)
        {
            showDiscardDialog();
        }
        else
        {
            finish();
        }
    }
    
    @Override
    public void showResult(FacePhoto picture)
    {
    	// Caps the grid at six entries by appending, then dropping index 0 once six are present,
    	// e.g. 6 becomes 7 and then 6.
    	if (imageAdapter.getPhotos().size() < 6)
    	{
    		imageAdapter.addPhoto(picture);
    	}
    	else
    	{
    		imageAdapter.addPhoto(picture);
    		imageAdapter.removePhoto(0);
    	}
    	
    	imageAdapter.notifyDataSetChanged();
    }

/************************************************************
 * 初始化页面UI &逻辑 
 *
 ************************************************************/
	@Override
	public void loadData() {

    	// 获取标题栏并设置文本内容
    	TextView titleTextView = (TextView) findViewById(R.id.tv_title);
    	titleTextView.setText("帖子");
        TextView tvReply = (TextView) findViewById(R.id.tv_title_right);
        tvReply.setVisibility(View.VISIBLE);
        tvReply.setText("回复");
        tvReply.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        this.etContent = (EditText) this.findViewById(R.id.et_add_content);
        TagsGridView gvImages = (TagsGridView) this.findViewById(R.id.gv_add_pic);
        
        this.imageAdapter = new PostLoadingAdapter(this, this);
        gvImages.setAdapter(imageAdapter);
        imageAdapter.initItems();
        this.selectPanel = this.findViewById(R.id.selectPicSourcePanel);
        findViewById(R.id.tv_add_dynamic_make_photo).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_album).setOnClickListener(this);
        findViewById(R.id.tv_add_dynamic_cancel).setOnClickListener(this);
        // The picker is given the temp path here; onActivityResult crops and uploads from the same
        // path.
        tmpImagePath = StorageUtils2.getStoragePath() + "/TMP.jpg";
        photoPicker = new PhotoPicker(this, tmpImagePath);
        // Kept whole and forwarded to the presenter on send; its keys come from
        // PostActivity.openResponse.
        extras = getIntent().getExtras();
        presenter = new ReplyPresenter(this,this);
        
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_add_dynamic);
	}
	

	@Override
    public String getContentId() 
    {
		// Returns "" before loadData has built the adapter.
		return imageAdapter != null ? imageAdapter.getImageIds() : "";
    }
	
	@Override
	public void showConfirmDialog() {
        // Result 300 is the code PostActivity checks for request 10 before reloading page 1.
        setResult(300);
        finish();
	}


	/************************************************************
	 * 处理拍照、相册和剪切的返回结果
	 * @param  requestCode requestCode
	 * @param  resultCode resultCode
	 * @param  data data
	 ************************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK )
		{
            // Camera success: crop the photo the camera wrote to the temp path.
            photoPicker.cropImage(Uri.fromFile(new File(tmpImagePath)));
        }
        else if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null )
        {
            // Album success: crop the chosen image by its uri; a result without data is ignored.
            Uri uri = data.getData();
            photoPicker.cropImage(uri);
        }
        else if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO && resultCode == 301)//删除之后需要返回刷新
        {
            // 301 from request REQUEST_TAKE_PHOTO removes the entry at selectedIndex instead of cropping.
            imageAdapter.removePhoto(selectedIndex);
        }
        else if (requestCode == PhotoPicker.REQUEST_CROP && data != null)
        {
            // 剪切返回
            presenter.uploadImage(tmpImagePath);
        }
	}

	/************************************************************
	 * 处理手机返回键的动作
	 ************************************************************/
	@Override
	public void onBackPressed() {
		// Back goes straight to handleBack, even while the picture panel is open, and the default
		// finish is not run.
		handleBack();
	}

	
	@Override
    public void onClickEvent(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.tv_title_right:
                String content = (etContent.getText().toString());
                // Empty text stops here with a toast, so images alone cannot be sent as a reply.
                if (DateUtil.isEmpty(content))
                {
                    DateUtil.showToast(this, "请输入内容");
                    return;
                }
                // Sends the stored bundle and the text together; the keyboard is hidden once the
                // request has started.
                presenter.sendReply(extras, content);
                KeyboardUtils.hideKeyboard(this);
                break;
            case R.id.btn_back:
                handleBack();
                break;
            case R.id.tv_add_dynamic_make_photo:
                // Each picture option hides the panel before launching the picker.
                selectPanel.setVisibility(View.GONE);
                photoPicker.takePhoto();
                break;
            case R.id.tv_add_dynamic_album:
                selectPanel.setVisibility(View.GONE);
                photoPicker.pickFromAlbum();
                break;
            case R.id.tv_add_dynamic_cancel:
                selectPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

	/************************************************************
	 * 点击其他区域，关闭输入法键盘
	 ************************************************************/
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        KeyboardUtils.hideKeyboard(this);
        return super.onTouchEvent(event);
    }
}
