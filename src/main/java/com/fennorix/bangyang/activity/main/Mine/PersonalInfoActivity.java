/*
 * Runs a profile-editing screen with three tabs (authentication details, personal introduction,
 * achievements), each backed by a fragment that is added once and then shown or hidden. loadData
 * builds the fragments, then the tab views, the header, the photo popup and the presenter, and
 * asks the presenter for the profile. The presenter answers through showAuthenticationInfo, which
 * fills the header and all three fragments. The right title button either asks the current tab's
 * fragment to submit, when that tab is in edit mode, or switches the tab into edit mode and
 * broadcasts the change. A head photo goes from the popup through PhotoPicker's camera or album
 * step, then cropping and upload, and showUploadResult routes the uploaded path by its target
 * number.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.FilterPopupWindow;
import com.fennorix.bangyang.ui.RotateIndicator;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.io.File;

/**
 * 个人资料修改
 */
public class PersonalInfoActivity extends EduActivity implements ProfileView {
	// 认证资料/个人介绍/陪读成就
	private TextView[] titleViews;
	private LinearLayout[] layoutViews;
	private View[] lineViews;
	/**
	 * titleIds, layoutIds and lineIds are parallel arrays indexed by tab. initTabs reads them up
	 * to fragments.length, so each must hold at least as many ids as there are fragments.
	 */
	private int[] titleIds = { R.id.tv_title1, R.id.tv_title2, R.id.tv_title3 };
	private int[] layoutIds = { R.id.layout1, R.id.layout2, R.id.layout3 };
	private int[] lineIds = { R.id.view1, R.id.view2, R.id.view3 };
	private TextView rightTitle;
	/**
	 * Tab fragments in tab order, with 0 for authentication, 1 for introduction and 2 for
	 * achievements; several methods cast by these fixed indexes, so the order must not change.
	 */
	private Fragment[] fragments;
	/**
	 * Index of the visible tab; selectTab and toggleTabEdit both move it.
	 */
	private int currentIndex = 0;

	private UserHeadImage headImage;
	private ImageLoader2 headImageLoader;
	private ImageView outsideCircle;
	private ImageView insideCircle;
	private TextView nameView;

	private IntroductionPresenter presenter;
	private PhotoPicker photoPicker;
	private String tempPhotoPath;
	private FilterPopupWindow photoPopup;
	/**
	 * Set by showPhotoPopup and passed to the upload after cropping; showUploadResult routes on
	 * it, so 0 means the head image.
	 */
	private int pendingPhotoTarget;
	
	private AuthenticationBean authBean;
	/**
	 * Head image id as first loaded, kept as a baseline; toggleTabEdit adds a "ppResId" extra only
	 * when authBean now holds a different one, e.g. loaded "a" and uploaded "b" gives "b".
	 */
	private String ppResId;

	/**
	 * Edit flag per tab: true makes the button read 保存 so the next press submits, and false makes
	 * it read 编辑 so the next press enters editing.
	 */
	private boolean[] editStates = { false, false, false };

	@Override
	public void initViews() {
		setContentView(R.layout.activity_personal_info);
	}

	@Override
	public void loadData() {
		boolean tabState = getIntent().getBooleanExtra("status", false);
		editStates[0] = tabState;
		// Empty bean so the toggle and broadcast methods can read fields before the presenter
		// answers; showAuthenticationInfo replaces it.
		authBean = new AuthenticationBean();
		// This must run before initTabs, which sizes the view arrays from fragments.length.
		initFragments();
		initTabs();
		((TextView) findViewById(R.id.tv_title)).setText("资料编辑");
		rightTitle = (TextView) findViewById(R.id.tv_title_right);
		rightTitle.setVisibility(View.VISIBLE);
		updateEditButton(tabState);
		rightTitle.setOnClickListener(this);
		initPhotoPopup();
		findViewById(R.id.rel_head).setOnClickListener(this);
		headImage = (UserHeadImage) findViewById(R.id.iv_head);
		outsideCircle = (ImageView) findViewById(R.id.iv_outside_circle);
		insideCircle = (ImageView) findViewById(R.id.iv_inside_circle);
		nameView = (TextView) findViewById(R.id.tv_name);
		// The camera writes here, and the cropped result is uploaded from this same path (request
		// REQUEST_CROP).
		tempPhotoPath = StorageUtils2.getStorageDir() + "/TMP.jpg";
		photoPicker = new PhotoPicker(this, tempPhotoPath);
		RotateIndicator indicator = new RotateIndicator();
		indicator.startRotation(insideCircle, 0);
		indicator.startRotation(outsideCircle, 1);
		headImageLoader = new ImageLoader2(this.getApplicationContext());
		presenter = new IntroductionPresenter(this, this);
		presenter.loadIntroduction();

		// All three fragments are added now and only the first is shown, so switching tabs just
		// hides and shows them and the isAdded check in selectTab finds them already added.
		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.frg_container, fragments[0])
				.add(R.id.frg_container, fragments[1])
				.add(R.id.frg_container, fragments[2]).show(fragments[0])
				.hide(fragments[1]).hide(fragments[2]).commit();

	}

	private void initTabs() {
		int len = fragments.length;
		titleViews = new TextView[len];
		layoutViews = new LinearLayout[len];
		lineViews = new View[len];
		for (int i = 0; i < len; i++) {
			titleViews[i] = (TextView) findViewById(titleIds[i]);
			layoutViews[i] = (LinearLayout) findViewById(layoutIds[i]);
			lineViews[i] = findViewById(lineIds[i]);
			layoutViews[i].setOnClickListener(this);
		}
	}

	/**
	 * 选中当前tab
	 */
	private void selectTab(int index) {
		// The old tab is greyed before the new one turns green, so reselecting the same tab still
		// leaves it green.
		titleViews[currentIndex].setTextColor(Color.parseColor("#ff929292"));
		titleViews[index].setTextColor(Color.parseColor("#ff8fd16a"));
		lineViews[currentIndex].setBackgroundColor(Color.TRANSPARENT);
		lineViews[index].setBackgroundColor(Color.parseColor("#ff8fd16a"));

		// Reselecting the visible tab changes colours only and commits no transaction.
		if (index != currentIndex) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.hide(fragments[currentIndex]);
			if (!fragments[index].isAdded()) {
				ft.add(R.id.frg_container, fragments[index]);
			}
			ft.show(fragments[index]).commit();
		}
		currentIndex = index;
		// The button text follows the edit flag of the newly selected tab.
		updateEditButton(editStates[currentIndex]);

	}

	/**
	 * 更新编辑/保存按钮
	 */
	private void updateEditButton(boolean isEditable) {
		if (isEditable) {
			rightTitle.setText("保存");
		} else {
			rightTitle.setText("编辑");
		}

	}

	private void handleTabAction(int index) {
		// fragments[currentIndex] is cast by index, which holds because onClickEvent passes
		// currentIndex.
		if (editStates[index]) {
			switch (index) {
			case 0:
				((AuthenticationFragment) fragments[currentIndex]).submit();
				break;
			case 1:
				((IntroductionFragment) fragments[currentIndex]).submit();
				break;
			case 2:
				((AchievementFragment) fragments[currentIndex]).saveData();
				break;
			}
		} else {
			toggleTabEdit(index);
		}
	}

	/**
	 * Toggle the tab when editing or saving
	 */
	public void toggleTabEdit(int index) {
		currentIndex = index;
		Intent intent = new Intent();
		switch (index) {
		case 0:
			((AuthenticationFragment) fragments[currentIndex])
					.setReadOnly(editStates[currentIndex]);
			intent.setAction("com.fennorix.bangyang.action_AUTHENTICATION_SAVE_SUCCESS");
			intent.putExtra("nickName", authBean.getNickName());
			intent.putExtra("school", authBean.getSchool());
			intent.putExtra("major", authBean.getMajor());
			nameView.setText(authBean.getNickName());
			AppSession.setNickname(authBean.getNickName());
			AppSession.setTrueName(authBean.getName());
			AppSession.setCodeName(authBean.getAreaName());
			AppSession.setCodeNum(authBean.getAreaNum()); 
			break;
		case 1:
			((IntroductionFragment) fragments[currentIndex])
					.setReadOnly(editStates[currentIndex]);
			intent.setAction("com.fennorix.bangyang.action_MY_INTRODUCTION");
			break;
		case 2:
			((AchievementFragment) fragments[currentIndex]).setReadOnly(
					editStates[currentIndex], 1);
			intent.setAction("com.fennorix.bangyang.action_ACCOMPANY_TAG");
			intent.putExtra("accompany_tag", authBean.getAccompanyFeature());
			break;
		}
		// The flip has to come after setReadOnly so the fragment sees the previous state.
		editStates[currentIndex] = !editStates[currentIndex];
		updateEditButton(editStates[currentIndex]);
		intent.putExtra("state", editStates[currentIndex]);
		if (ppResId != null && !ppResId.equals(authBean.getPpResId())) {
			intent.putExtra("ppResId", authBean.getPpResId());
		}
		sendBroadcast(intent);
		
	}

	/**
	 * Broadcast the saved data of a tab
	 */
	public void broadcastTabSaved(int index) {
		Intent intent = new Intent();
		switch (index) {
		case 0:
			intent.setAction("com.fennorix.bangyang.action_AUTHENTICATION_SAVE_SUCCESS");
			intent.putExtra("nickName", authBean.getNickName());
			intent.putExtra("school", authBean.getSchool());
			intent.putExtra("major", authBean.getMajor());
			nameView.setText(authBean.getNickName());
			break;
		case 1:
			intent.setAction("com.fennorix.bangyang.action_MY_INTRODUCTION");
			break;
		case 2:
			intent.setAction("com.fennorix.bangyang.action_ACCOMPANY_TAG");
			intent.putExtra("accompany_tag", authBean.getAccompanyFeature());
			break;
		}
		sendBroadcast(intent);
	}

	/**
	 * 初始化Fragments
	 */
	private void initFragments() {
		fragments = new Fragment[3];
		fragments[0] = new AuthenticationFragment();
		fragments[1] = new IntroductionFragment();
		fragments[2] = new AchievementFragment();

	}

	private void initPhotoPopup() {
		photoPopup = new FilterPopupWindow(this,
				R.layout.popup_window_take_photo);
		// The popup is sized to the whole screen.
		photoPopup.setHeight(KeyboardUtils.getScreenHeight(this));
		photoPopup.setWidth(KeyboardUtils.getScreenWidth(this));
		photoPopup.setAnimationStyle(0);
		photoPopup.setItemClickListener(R.id.tv_photo, this);
		photoPopup.setItemClickListener(R.id.tv_album, this);
		photoPopup.setItemClickListener(R.id.tv_cancel, this);
	}

	/**
	 * target is stored before showing so the later upload knows where the photo belongs.
	 */
	public void showPhotoPopup(int target) {
		this.pendingPhotoTarget = target;
		photoPopup.showAtPosition(photoPopup.getAnchorView(), 0,
				new int[] { 0, 0 });
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.layout1:
			selectTab(0);
			break;
		case R.id.layout2:
			selectTab(1);
			break;
		case R.id.layout3:
			selectTab(2);
			break;
		case R.id.rel_head:
			// The keyboard is hidden first so it does not sit over the popup.
			KeyboardUtils.hideSoftInput(this);
			showPhotoPopup(0);
			break;
		case R.id.tv_photo:
			photoPopup.dismiss();
			photoPicker.takePhoto();
			break;
		case R.id.tv_album:
			photoPopup.dismiss();
			photoPicker.choosePhoto();
			break;
		case R.id.tv_cancel:
			photoPopup.dismiss();
			break;
		case R.id.tv_title_right:
			handleTabAction(currentIndex);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_TAKE_PHOTO crops the camera file and REQUEST_PICK_PHOTO crops the album uri.
		// REQUEST_CROP uploads tempPhotoPath only when data is non-null; it does not check resultCode.
		if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO
				&& resultCode == RESULT_OK) {
			// The camera has written to tempPhotoPath, so that file is what gets cropped.
			photoPicker.cropPhoto(Uri.fromFile(new File(tempPhotoPath)));
		} else if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO
				&& resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			photoPicker.cropPhoto(uri);
		} else if (requestCode == PhotoPicker.REQUEST_CROP && data != null) {
			presenter.uploadPhoto(tempPhotoPath, pendingPhotoTarget);
		}
	}

	@Override
	public void showUploadResult(String path, int target) {
		switch (target) {
		case 0:
			authBean.setPpResId(path);
			presenter.saveIntroduction(AppSession.getUserId(), path);
			headImageLoader.displayImage(headImage, path);
			break;
		case 1:
		case 2:
			((AuthenticationFragment) fragments[0]).showPhoto(path, target);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			((IntroductionFragment) fragments[1]).addPhoto(path, target);
			break;
		}
	}

	@Override
	public void showAccount(String path) {
		// Tells other screens that the head image changed, with the new path in "ppResId".
		Intent intent = new Intent(
				"com.fennorix.bangyang.action_USERHEAD_IMAGE_CHANGE");
		intent.putExtra("ppResId", path);
		sendBroadcast(intent);
	}

	@Override
	public void showAuthenticationInfo(AuthenticationBean bean) {
		// Replaces the placeholder bean and records the loaded head id as the baseline that
		// toggleTabEdit compares against.
		authBean = bean;
		ppResId = bean.getPpResId();
		nameView.setText(bean.getNickName());
		headImageLoader.displayImage(headImage, bean.getPpResId());
		((AuthenticationFragment) fragments[0]).fillForm(bean);
		((IntroductionFragment) fragments[1]).fillData(bean);
		((AchievementFragment) fragments[2]).bindData(bean);
	}
}
