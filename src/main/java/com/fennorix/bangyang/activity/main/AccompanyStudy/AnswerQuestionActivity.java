/*
 * Lets the user write an answer to a question, optionally with photos, and submit it through
 * AnswerQuestionPresenter. Photos come from the camera or the album via PhotoPicker, are cropped,
 * then uploaded from one shared temporary file path, and each result is added to the grid adapter.
 * When the presenter reports the sent answer through displayChatMessage, the activity broadcasts
 * it, returns result 300 and closes. The back key and the back button both go through exitIfEmpty,
 * which asks before discarding typed text or photos.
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

import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.ChatMessageView;
import com.fennorix.bangyang.adapter.BaseImageAdapter;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.view.TagsGridView;

import java.io.File;

public class AnswerQuestionActivity extends EduActivity implements
		ChatMessageView {
	private TagsGridView picGridView;
	private BaseImageAdapter picAdapter;
	private EditText questionEdit;
	private Bundle questionExtras;
	private PhotoPicker imageChooser;
	/**
	 * Index removed from the adapter when the camera request returns result 301; nothing in this
	 * class changes it from 0.
	 */
	private int selectedPicIndex = 0;
	View selectPicPanel;
	private AnswerQuestionPresenter answerSubmitter;
	
	/**
	 * Set in loadData to TMP.jpg in the storage directory; the camera result is cropped from this
	 * path and the crop result uploads this same path, so each new photo overwrites the previous
	 * file.
	 */
	private String photoPath = null;

	/**
	 * 回答内容为空的时候返回，回答内容不为空的时候提示．
	 */
	private void exitIfEmpty() {
		String questionText = questionEdit.getText().toString();
		// Any non-empty text, or more than one entry in the adapter's photo list, counts as
		// content; the user must then confirm before leaving.
		if (!TextUtils.isEmpty(questionText) || picAdapter.getPhotos().size() > 1) {
			showDiscardDialog();
		} else
			finish();
	}

	@Override
	public void loadData() {

		((TextView) this.findViewById(R.id.tv_title)).setText("回答问题");
		TextView ri_titleView = (TextView) findViewById(R.id.tv_title_right);
		ri_titleView.setVisibility(View.VISIBLE);
		ri_titleView.setText("保存");
		ri_titleView.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);

		questionEdit = (EditText) findViewById(R.id.et_add_question_context);
		questionEdit.setHint("请填写问题答案...");

		picGridView = (TagsGridView) findViewById(R.id.gv_add_pic);
		picAdapter = new AnswerLoadAdapter(this, this);
		picGridView.setAdapter(picAdapter);
		picAdapter.initItems();
		
		photoPath = StorageUtils2.getStorageDir() + "/TMP.jpg";
		imageChooser = new PhotoPicker(this,photoPath);
		selectPicPanel = findViewById(R.id.selectPicSourcePanel);
		findViewById(R.id.tv_add_dynamic_make_photo).setOnClickListener(this);
		findViewById(R.id.tv_add_dynamic_album).setOnClickListener(this);
		findViewById(R.id.tv_add_dynamic_cancel).setOnClickListener(this);
		
		questionExtras = this.getIntent().getExtras();
		answerSubmitter = new AnswerQuestionPresenter(this,this);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_report_task);
	}

	private void showDiscardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.dialog));
		builder.setTitle(null);
		builder.setMessage("确定要放弃回答吗？");
		builder.setPositiveButton("确定", new FinishDialogListener(this));
		builder.setNeutralButton("取消", new DismissDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	@Override
	public void showResult(FacePhoto photo) {
		// Keeps the photo list at six entries at most: with six already present, the new photo is
		// appended and the first entry removed, so six becomes seven and then six again.
		if(picAdapter.getPhotos().size()<6){
			picAdapter.addPhoto(photo);
		}else{
			picAdapter.addPhoto(photo);
			picAdapter.removePhoto(0);
		}
		picAdapter.notifyDataSetChanged();
	}

	@Override
	public void displayChatMessage(ChatMessage message) {
		Intent intent = new Intent();
		// Broadcasts the sent message under action "getpath" with Tag "1", then returns 300, which
		// QuestionDetailsWithChatActivity checks for request 202 so that it closes as well.
		intent.setAction("getpath");
		intent.putExtra("message", message);
		intent.putExtra("Tag", "1");
		this.sendBroadcast(intent);
		setResult(300);
		finish();
	};

	@Override
	public String getContentId() {
		// Before loadData has built the adapter, this returns an empty string instead of failing.
		return picAdapter != null ? picAdapter.getImageIds() : "";
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful camera result crops the file at photoPath; a successful album result crops
		// the returned URI, and a null result intent is ignored.
		if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO
				&& resultCode == RESULT_OK) {
			imageChooser.cropPhoto(Uri.fromFile(new File(photoPath)));
			
		} else if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {
			if(data != null){
				Uri uri = data.getData();
				imageChooser.cropPhoto(uri);
			}
		} else if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO && resultCode == 301) {
			picAdapter.removePhoto(selectedPicIndex);
		}else if(requestCode == PhotoPicker.REQUEST_CROP && data != null){
			answerSubmitter.uploadImage(photoPath);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		KeyboardUtils.hideKeyboard(this);
		return super.onTouchEvent(event);
	}
	
	
	@Override
	public void onBackPressed() {
		exitIfEmpty();
	}

	@Override
	public void onClickEvent(View view) {
		String content;
		switch (view.getId()) {
		case R.id.tv_title_right:
			content = questionEdit.getText().toString();
			// Blank text shows a toast and stops, so photos alone cannot be saved as an answer.
			if (DateUtil.isEmpty(content)) {
				DateUtil.showToast(this, "内容不能为空");
				return;
			}
			answerSubmitter.sendAnswer(questionExtras, content);
			KeyboardUtils.hideKeyboard(this);
			break;
		case R.id.btn_back:
			exitIfEmpty();
			break;
		case R.id.tv_add_dynamic_album:
			selectPicPanel.setVisibility(View.GONE);
			imageChooser.pickFromAlbum();
			break;
		case R.id.tv_add_dynamic_cancel:
			selectPicPanel.setVisibility(View.GONE);
			break;
		case R.id.tv_add_dynamic_make_photo:
			selectPicPanel.setVisibility(View.GONE);
			imageChooser.takePhoto();
			break;
		}
	}

	

}
