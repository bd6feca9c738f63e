/*
 * Screen for composing a new post: text capped at 400 characters plus a grid of images taken with
 * the camera or picked from the album. The image flow runs camera or album, then a crop into the
 * temp file, then NewPostPresenter.uploadImage, whose callback calls showResult to add the
 * uploaded photo to the grid. When sending, the presenter reads the collected image ids back
 * through getContentId, along with the school values taken from the intent. A successful send sets
 * result 300 and finishes, and destroying the page broadcasts a post-count change. Leaving with
 * text or images entered asks for confirmation first.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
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
 * 发帖子页面
 *
 */
public class NewPostActivity extends EduActivity
implements ReportPresenterView
{
	/**
	 * The camera writes here and the crop reads and writes this path; set in loadData before
	 * PhotoPicker is built.
	 */
	private String tmpImagePath = null;
	
	private NewPostPresenter presenter = null;
	private PhotoPicker imagePicker = null;
    private NewPostImageAdapter imageAdapter;
    private EditText etContent;
    TextView tvInputCount; 
    View selectPanel = null;
    /**
     * Read from the intent extras in initViews and passed unchanged to sendPost; isClass "0" makes
     * the presenter send the school id and name.
     */
    private String schoolName;
    private String schoolId;
    private String isClass;
    private int selectedIndex = 0;
    
	/************************************************************
	 * 发送帖子数变化的广播
	 * @param bFromActivity   作为 isshow 附加数据发送
	 ************************************************************/
	private void sendPostNumberBroadcast(boolean bFromActivity) {
		// Called from onDestroy with Tag "1", so receivers hear about it whenever this page
		// closes, whether or not a post was sent.
		Intent intent = new Intent();
		intent.setAction("com.fennorix.bangyang.action.CHANGE_POST_NUMBER");
		intent.putExtra("Tag", "1");
		intent.putExtra("isshow", bFromActivity);
		sendBroadcast(intent);
	}
    
	/************************************************************
	 * 显示 放弃发送的Dialog 
	 ************************************************************/
    private void showDiscardDialog(){

	    // The positive button finishes the page through ConfirmExitListener; the neutral one only
	    // dismisses the dialog.
	    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog))
	    .setTitle(null)
	    .setMessage("确定要放弃发送吗？")
	    .setPositiveButton("确定",new ConfirmExitListener(NewPostActivity.this))
	    .setNeutralButton("取消", new CancelDialogListener(NewPostActivity.this))
	    .create()
	    .show();

    }
    
    /************************************************************
     * 检查是否需要放弃发送信息，否则关闭页面 
     ************************************************************/
    private void handleBack() {
        // Any typed text, or more than one grid entry, counts as unsaved work; with a single entry
        // and no text the page closes without asking.
        if (!TextUtils.isEmpty(etContent.getText().toString())
                || imageAdapter.getPhotos().size() > 1) {
            showDiscardDialog();
        } else {
            finish();
        }
    }
   
    @Override
    public void showResult(FacePhoto picture)
    {
    	// Keeps the grid at no more than six entries: below six the photo is appended, otherwise
    	// it is appended and index 0 is dropped, e.g. 6 entries become 7 and then 6 again.
    	if(imageAdapter.getPhotos().size()<6)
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

	@Override
	public void loadData()
	{
        // The presenter and the picker are built before the views are wired; the picker gets the
        // temp path that onActivityResult later crops and uploads from.
        this.tmpImagePath = StorageUtils2.getStoragePath() + "/TMP.jpg";
        this.presenter = new NewPostPresenter(this,this);
        this.imagePicker = new PhotoPicker(this, tmpImagePath);
        
    	TextView tvTitle = (TextView)findViewById(R.id.tv_title);
    	tvTitle.setText("发帖子");
    	
        TextView tvTitleRight = (TextView)findViewById(R.id.tv_title_right);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("发送");
        tvTitleRight.setOnClickListener(this);
        
        tvInputCount = (TextView)findViewById(R.id.tv_input_count);

        this.etContent = (EditText) this.findViewById(R.id.et_new_post);
        this.etContent.setHint("这一刻的想法...");
        this.etContent.addTextChangedListener(new PostTextWatcher(this));
        // Input is cut off at 400 characters, and PostTextWatcher is told of every change.
        this.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                400)});
        
        TagsGridView gridView = (TagsGridView) this.findViewById(R.id.gv_new_post);
        this.imageAdapter = new NewPostImageAdapter(this,this);
        gridView.setIsIntercept(false);
        gridView.setAdapter(this.imageAdapter);
        imageAdapter.initItems();
        
        // The picture-source panel; NewPostImageAdapter shows it from its add tile, and each
        // option below hides it again.
        selectPanel = findViewById(R.id.rel_hide);
        selectPanel.setOnClickListener(this);
        findViewById(R.id.tv_new_post_make_photo).setOnClickListener(this);
        findViewById(R.id.tv_new_post_album).setOnClickListener(this);
        findViewById(R.id.tv_new_post_cancel).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

	}

	@Override
	public void initViews()
	{
		setContentView(R.layout.activity_newpost);

        // These extras are kept only to be passed to sendPost.
        this.schoolName = getIntent().getStringExtra("schoolname");
        this.schoolId = getIntent().getStringExtra("schoolId");
        this.isClass = getIntent().getStringExtra("isclass");
	}

	@Override
    public String getContentId()
    {
		// Returns "" if called before loadData has built the adapter.
		return imageAdapter != null ? imageAdapter.getImageIds() : "";
    }

	@Override
	public void showConfirmDialog() {
		
        // Result 300 is what the launching page receives after a successful send; it is set before
        // finish so it is delivered.
        setResult(300);
        finish();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Camera success: crop the photo the camera wrote to the temp path.
        if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK)
        {
            imagePicker.cropImage(Uri.fromFile(new File(tmpImagePath)));
        }
        else if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null)
        {
            // Album success: crop the chosen image by its uri; a result without data is ignored.
            Uri uri = data.getData();
            imagePicker.cropImage(uri);
        }
        else if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO && resultCode == 301)
        {
            // 301 from request REQUEST_TAKE_PHOTO removes the entry at selectedIndex instead of cropping.
            imageAdapter.removePhoto(selectedIndex);
        }
        else if (requestCode == PhotoPicker.REQUEST_CROP && data != null)
        {
            // The crop output is read back from the temp path, so this branch checks only that
            // data is non-null; the upload callback then calls showResult.
            presenter.uploadImage(tmpImagePath);
        }
    }

	@Override
	public void onClickEvent(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.tv_title_right:
            String content = (etContent.getText().toString());
            // Empty content stops here with a toast, so images alone cannot be sent.
            if (DateUtil.isEmpty(content))
            {
                DateUtil.showToast(this, "请输入帖子内容");
                return;
            }
            // While building the request, the presenter reads the image ids back through
            // getContentId.
            presenter.sendPost(content,schoolId,schoolName,isClass);
            KeyboardUtils.hideKeyboard(this);
			break;
		case R.id.btn_back:
            handleBack();
			break;
		case R.id.rel_hide:
			// Tapping the panel's background closes it without choosing a source.
			selectPanel.setVisibility(View.GONE);
			break;
		case R.id.tv_new_post_make_photo:
			selectPanel.setVisibility(View.GONE);
            imagePicker.takePhoto();
			break;
		case R.id.tv_new_post_album:
			selectPanel.setVisibility(View.GONE);
			imagePicker.pickFromAlbum();
			break;
		case R.id.tv_new_post_cancel:
			selectPanel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}
	
	@Override
    protected void onDestroy() {
        // The broadcast goes out before the base class tears the activity down.
        sendPostNumberBroadcast(true);
        super.onDestroy();
    }
	
	/************************************************************
     * 点击回退键时检查是否需要放弃发送信息 
     ************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open picture panel, so only a later press reaches handleBack;
            // returning true keeps the system from finishing the page itself.
            if(selectPanel.getVisibility()==View.VISIBLE){
                selectPanel.setVisibility(View.GONE);
            }else{
                handleBack();
            }
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch that reaches the activity hides the keyboard before normal handling.
        KeyboardUtils.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

}
