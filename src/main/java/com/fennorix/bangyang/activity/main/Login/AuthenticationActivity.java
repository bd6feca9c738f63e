/*
 * Collects and shows a user's authentication profile: nickname, real name, university, major,
 * hometown, three school levels, a head image and two student-card images. In show mode the form
 * starts read-only and asks AuthenticationPresenter for saved data, which comes back through
 * showAuthentication; the title button then toggles between read-only and editable. Images go from
 * a choice panel to the camera (1001) or gallery (1002), then to a crop step (1004), then to
 * presenter.sendImage with the chosen slot. School pickers return through request codes 1005 to
 * 1007, while the hometown picker answers through a "getbean" broadcast. Confirm validates the
 * form and submits the shared authBean.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.image.ImageUtils;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.android.util.StringChecker;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Mine.AuthenticationFragment;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.login.AuthenticationPresenter;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the view for AuthenticationPresenter; authBean is the single object that pickers,
 * uploads and confirm all write into.
 */
public class AuthenticationActivity extends EduActivity implements AuthenticationView {

	/**
	 * Static, so it is shared by every instance; finishAll finishes each entry and then empties
	 * the list.
	 */
	private static List<Activity> activityStack = new ArrayList<>();
	private ImageView photoView;
	private ImageView headBgView;
	private String nickName;
	private String trueName;
	private String school;
	private String major;
	private String highSchool;
	private String middleSchool;
	private String middleSchoolRaw;
	/**
	 * The five editable text fields, enabled or disabled together by setReadOnly; null until
	 * loadData fills it.
	 */
	private EditText[] et = null;
	private AuthenticationPresenter presenter;
	private EditText nameFiled;
	private EditText nickNameView;
	private EditText trueNameView;
	private EditText schoolView;
	private EditText majorView;
	private TextView highSchoolView;
	private TextView middleSchoolView;
	private TextView primarySchoolView;

	TextView hometownView;
	private UserHeadImage headImageView;
	private RelativeLayout selectPicPanel;
	private TextView confirmView;
	private TextView photoOption;
	private TextView albumOption;
	private TextView cancelOption;
	/**
	 * Slot for the next picture: 0 is the head image, 1 the front card image, 2 the back card
	 * image; it is passed to sendImage when the crop returns.
	 */
	private int photoIndex = 0;
	/**
	 * One temp file shared by camera output, crop input and output, and the upload, so only one
	 * picture can be in flight at a time.
	 */
	private String photoPath = null;
	private ImageLoader2 imageHelper;
	private String userId;
	private String hometown;
	/**
	 * From the "isshow" extra; decides in loadData whether the screen opens read-only and fetches
	 * saved data.
	 */
	private boolean isShowMode = false;
	/**
	 * From the "isAuth" extra; only when true does setSaveEnabled write area codes to AppSession
	 * and send the change broadcasts.
	 */
	private boolean isAuth = false;
	/**
	 * Working copy that every field edit, picker result and image upload writes into; confirm
	 * submits this object.
	 */
	AuthenticationBean authBean = new AuthenticationBean();
	private MyBroadcastReciver receiver;
	/**
	 * Keeps initViews from registering the "getbean" receiver twice.
	 */
	private boolean receiverRegistered = false;
	private boolean pending = false;
	private IntentFilter receiverFilter;
	/**
	 * Set to the same object as authBean in showAuthentication, not a copy, so setters on authBean
	 * also show here until authBean is reassigned.
	 */
	private AuthenticationBean editBackup;
	private String headImageUrl;//头像Url
	private LocalBroadcastManager localBroadcastManager;
	private ImageLoader imageLoader;
	private Button backButton;
	private ImageView frontView;
	private ImageView backView;
	private TextView titleView;
	private TextView rightTitleView;
	private ImageView nicknameIcon;
	private ImageView trueNameIcon;
	private ImageView uniIcon;
	private ImageView majorIcon;
	private ImageView hometownIcon;
	private ImageView highSchoolIcon;
	private ImageView middleSchoolIcon;
	private ImageView primarySchoolIcon;
	private LinearLayout layoutNickname;
	private LinearLayout layoutTrueName;
	private LinearLayout layoutUni;
	private LinearLayout layoutMajor;
	private LinearLayout layoutHighSchool;
	private LinearLayout layoutMiddleSchool;
	private LinearLayout layoutPrimarySchool;
	private LinearLayout layoutHometown;
	private View viewFirst;
	private View viewSecond;
	private View viewThird;
	private View viewFourth;
	private View viewFifth;
	private View viewSixth;
	private View viewFive;
	/**
	 * Icons, divider views and rows, grouped so setReadOnly and highlightTab can toggle them in
	 * loops.
	 */
	private ImageView[] imageviews = null;
	private View[] view = null;
	private LinearLayout[] linearlayouts = null;
	/**
	 * Starts false, so the first title tap calls setReadOnly(false) and makes the form editable;
	 * it is flipped after every toggle.
	 */
	private boolean editMode = false;

	/**
	 * Index follows the linearlayouts order: 0 nickname, 1 real name, 2 university, 3 major, 4
	 * hometown, 5 high, 6 middle, 7 primary. With -1, or any index outside 0..7, every row is
	 * reset to white.
	 */
	void highlightTab(int index) {
		int i;
		if (index == -1) {
			for (i = 0; i < this.linearlayouts.length; ++i) {
				this.linearlayouts[i].setBackgroundColor(this.getResources().getColor(R.color.white));
			}
		} else {
			for (i = 0; i < this.linearlayouts.length; ++i) {
				if (index == i) {
					this.linearlayouts[i].setBackgroundResource(R.drawable.edit_login_pressed);
				} else {
					this.linearlayouts[i].setBackgroundColor(this.getResources().getColor(R.color.white));
				}
			}
		}

	}

	/**
	 * Rescales the file at photoPath in place before cropping, whatever uri is passed. The crop
	 * writes back to the same photoPath because return-data is false, and its result returns under
	 * request 1004.
	 */
	private void cropPhoto(Uri uri) {
		ImageUtils.saveScaledBitmap(new File(this.photoPath), this.photoPath, 712.0F, 960.0F, 85);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.photoPath)));
		intent.putExtra("scale", true);
		this.startActivityForResult(intent, 1004);
	}

	/**
	 * Finishes each activity held in the static list, then clears it so none is finished twice.
	 */
	public static void finishAll() {
		for (int i = 0; i < activityStack.size(); i++) {
			activityStack.get(i).finish();
		}
		activityStack.clear();
	}

	@Override
	public void showAuthentication(AuthenticationBean bean) {
		this.authBean = bean;
		this.editBackup = bean;
		String nickName = bean.getNickName();
		String trueName = bean.getName();
		String school = bean.getSchool();
		String major = bean.getMajor();
		String areaName = bean.getAreaName();
		String highschool = bean.getHighSchoolName();
		String middleschool = bean.getMiddleSchoolName();
		String primaryschool = bean.getPrimarySchoolName();
		String ppresId = bean.getPpResId();
		String[] stuImgList = null;
		String stuImg = bean.getStuImg();
		if (stuImg != null) {
			stuImgList = stuImg.split(",");
		}

		if (StringUtils.isNotBlank(nickName)) {
			this.nickNameView.setText(nickName);
			this.nameFiled.setText(nickName);
		}

		if (StringUtils.isNotBlank(trueName)) {
			this.trueNameView.setText(trueName);
		}

		if (StringUtils.isNotBlank(school)) {
			this.schoolView.setText(school);
		}

		if (StringUtils.isNotBlank(major)) {
			this.majorView.setText(major);
		}

		if (StringUtils.isNotBlank(areaName)) {
			this.hometownView.setText(areaName);
		}

		if (StringUtils.isNotBlank(highschool)) {
			this.highSchoolView.setText(highschool);
		}

		if (StringUtils.isNotBlank(middleschool)) {
			this.middleSchoolView.setText(middleschool);
		}

		if (StringUtils.isNotBlank(primaryschool)) {
			this.primarySchoolView.setText(primaryschool);
		}

		if (StringUtils.isNotBlank(ppresId)) {
			this.setFieldValue(ppresId, 0);
		}

		if (stuImgList != null && stuImgList.length != 0 && !StringChecker.isBlank(stuImgList[0])) {
			if (stuImgList.length == 1) {
				this.setFieldValue(stuImgList[0], 1);
				// Runs after setFieldValue, which makes backView visible, so for a single image
				// the back slot ends up hidden.
				this.frontView.setVisibility(View.VISIBLE);
				this.backView.setVisibility(View.GONE);
			} else if (stuImgList.length == 2) {
				this.setFieldValue(stuImgList[0], 1);
				this.setFieldValue(stuImgList[1], 2);
				this.frontView.setVisibility(View.VISIBLE);
				this.backView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void setFieldValue(String photo, int where) {
		switch (where) {
		case 0:
			this.imageHelper.display(this.headImageView, ApiUrls.loadImageUrl(photo, 150));
			// The raw path is kept so that confirm can bind it with bindPpRes.
			this.headImageUrl = photo;
			this.headImageView.refresh();
			break;
		case 1:
			this.imageHelper.display(this.frontView, ApiUrls.loadImageUrl(photo, 150));
			// Revealing the back slot once a front image exists lets the user add the second card
			// image.
			this.backView.setVisibility(View.VISIBLE);
			// Keeps authBean's comma-joined stuImg in step with what is shown.
			this.addStuImage(photo, 1);
			break;
		case 2:
			this.imageHelper.display(this.backView, ApiUrls.loadImageUrl(photo, 150));
			this.addStuImage(photo, 2);
		}

	}

	@Override
	public void loadData() {
		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		this.titleView.setText("认证申请");
		this.rightTitleView = (TextView) this.findViewById(R.id.tv_title_right);
		this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
		this.backButton = (Button) this.findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);
		this.headImageView = (UserHeadImage) this.findViewById(R.id.ui_userHead);
		this.headImageView.setOnClickListener(this);
		this.headBgView = (ImageView) this.findViewById(R.id.iv_headbg);
		this.frontView = (ImageView) this.findViewById(R.id.iv_front);
		this.frontView.setOnClickListener(this);
		this.backView = (ImageView) this.findViewById(R.id.iv_back);
		this.backView.setOnClickListener(this);
		this.nameFiled = (EditText) this.findViewById(R.id.et_userName);
		this.presenter = new AuthenticationPresenter(this, this);
		// One focus listener is shared by the four text fields that take typed input.
		AuthFocusListener focusListener = new AuthFocusListener(this);
		this.nickNameView = (EditText) this.findViewById(R.id.et_nickname);
		this.nickNameView.setOnFocusChangeListener(focusListener);
		this.trueNameView = (EditText) this.findViewById(R.id.et_truename);
		this.trueNameView.setOnFocusChangeListener(focusListener);
		this.schoolView = (EditText) this.findViewById(R.id.et_uni);
		this.schoolView.setOnFocusChangeListener(focusListener);
		this.majorView = (EditText) this.findViewById(R.id.et_major);
		this.majorView.setOnFocusChangeListener(focusListener);
		this.highSchoolView = (TextView) this.findViewById(R.id.et_highschool);
		this.middleSchoolView = (TextView) this.findViewById(R.id.et_middleschool);
		this.primarySchoolView = (TextView) this.findViewById(R.id.et_primaryschool);
		this.hometownView = (TextView) this.findViewById(R.id.et_hometown);
		this.nicknameIcon = (ImageView) this.findViewById(R.id.iv_nickname);
		this.trueNameIcon = (ImageView) this.findViewById(R.id.iv_truename);
		this.uniIcon = (ImageView) this.findViewById(R.id.iv_uni);
		this.majorIcon = (ImageView) this.findViewById(R.id.iv_major);
		this.hometownIcon = (ImageView) this.findViewById(R.id.iv_hometown);
		this.highSchoolIcon = (ImageView) this.findViewById(R.id.iv_highschool);
		this.middleSchoolIcon = (ImageView) this.findViewById(R.id.iv_middleschool);
		this.primarySchoolIcon = (ImageView) this.findViewById(R.id.iv_primaryschool);
		this.photoView = (ImageView) this.findViewById(R.id.iv_photo);
		this.layoutNickname = (LinearLayout) this.findViewById(R.id.lay_nickname);
		this.layoutTrueName = (LinearLayout) this.findViewById(R.id.lay_truename);
		this.layoutUni = (LinearLayout) this.findViewById(R.id.lay_uni);
		this.layoutMajor = (LinearLayout) this.findViewById(R.id.lay_major);
		this.layoutHighSchool = (LinearLayout) this.findViewById(R.id.lay_highschool);
		this.layoutHighSchool.setOnClickListener(this);
		this.layoutMiddleSchool = (LinearLayout) this.findViewById(R.id.lay_middleschool);
		this.layoutMiddleSchool.setOnClickListener(this);
		this.layoutPrimarySchool = (LinearLayout) this.findViewById(R.id.lay_primaryschool);
		this.layoutPrimarySchool.setOnClickListener(this);
		this.layoutHometown = (LinearLayout) this.findViewById(R.id.lay_hometown);
		this.layoutHometown.setOnClickListener(this);
		this.viewFirst = this.findViewById(R.id.view_first);
		this.viewSecond = this.findViewById(R.id.view_second);
		this.viewThird = this.findViewById(R.id.view_third);
		this.viewFourth = this.findViewById(R.id.view_forth);
		this.viewFifth = this.findViewById(R.id.view_fifth);
		this.viewSixth = this.findViewById(R.id.view_sixth);
		this.viewFive = this.findViewById(R.id.view_five);
		// The order of linearlayouts must match the indices that highlightTab and the click
		// handlers use.
		this.et = new EditText[]{this.nameFiled, this.nickNameView, this.trueNameView, this.schoolView, this.majorView};
		this.imageviews = new ImageView[]{this.nicknameIcon, this.trueNameIcon, this.uniIcon, this.majorIcon, this.hometownIcon, this.highSchoolIcon, this.middleSchoolIcon, this.primarySchoolIcon, this.photoView};
		this.view = new View[]{this.viewFirst, this.viewSecond, this.viewThird, this.viewFourth, this.viewFifth, this.viewSixth, this.viewFive};
		this.linearlayouts = new LinearLayout[]{this.layoutNickname, this.layoutTrueName, this.layoutUni, this.layoutMajor, this.layoutHometown, this.layoutHighSchool, this.layoutMiddleSchool, this.layoutPrimarySchool};
		this.confirmView = (TextView) this.findViewById(R.id.tv_confirm);
		this.confirmView.setOnClickListener(this);
		// Puts the initial focus on this view so none of the edit fields with focus listeners
		// starts focused.
		this.findViewById(R.id.view_getfocuable).requestFocus();
		this.selectPicPanel = (RelativeLayout) this.findViewById(R.id.selectPicSourcePanel);
		this.photoOption = (TextView) this.findViewById(R.id.tv_photo);
		this.photoOption.setOnClickListener(this);
		this.albumOption = (TextView) this.findViewById(R.id.tv_album);
		this.albumOption.setOnClickListener(this);
		this.cancelOption = (TextView) this.findViewById(R.id.tv_cancel);
		this.cancelOption.setOnClickListener(this);
		if (this.isShowMode) {
			this.rightTitleView.setVisibility(View.VISIBLE);
			this.rightTitleView.setText("编辑");
			this.rightTitleView.setOnClickListener(this);
			this.setReadOnly(true);
			this.presenter.fetchAuthentication(this.userId);
		} else {
			this.rightTitleView.setVisibility(View.GONE);
			this.setReadOnly(false);
		}

		// Default temp path; the camera option resets it before each capture.
		this.photoPath = StorageUtils2.getStoragePath() + "/" + "TMP.jpg";
		this.imageHelper = new ImageLoader2(this);
		this.imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 修改图片
	 *
	 * @param picPosition
	 */
	public void addStuImage(String photo, int picPosition) {
		String[] stuImgList = null;
		String stuImg = this.authBean.getStuImg();
		if (stuImg != null) {
			stuImgList = stuImg.split(",");
		}

		if (stuImgList != null && stuImgList.length != 0 && !"".equals(stuImgList[0])) {
			if (stuImgList.length == 1) {
				this.authBean.setStuImg(picPosition == 1 ? photo : this.authBean.getStuImg() + "," + photo);
			} else if (stuImgList.length == 2) {
				if (picPosition == 1) {
					this.authBean.setStuImg(photo + "," + stuImgList[1]);
				} else if (picPosition == 2) {
					this.authBean.setStuImg(stuImgList[0] + "," + photo);
				}
			} else if (stuImgList.length > 2) {
				this.authBean.setStuImg("");
			} else {
				this.authBean.setStuImg(photo);
			}
		} else {
			this.authBean.setStuImg(photo);
		}

	}

	/**
	 * true 为只读展示状态，false 为可编辑状态
	 *
	 * @param readOnly
	 */
	public void setReadOnly(boolean readOnly) {
		if (readOnly) {
			this.rightTitleView.setText("编辑");
			this.confirmView.setVisibility(View.GONE);
			this.highlightTab(-1);
			this.layoutHighSchool.setClickable(false);
			this.layoutMiddleSchool.setClickable(false);
			this.layoutPrimarySchool.setClickable(false);
			this.layoutHometown.setClickable(false);
			this.frontView.setClickable(false);
			this.backView.setClickable(false);
			this.headImageView.setClickable(false);

			int i;
			for (i = 0; i < this.et.length; ++i) {
				this.et[i].setEnabled(false);
			}

			for (i = 0; i < this.imageviews.length; ++i) {
				this.imageviews[i].setVisibility(View.GONE);
			}

			for (i = 0; i < this.view.length; ++i) {
				this.view[i].setVisibility(View.GONE);
			}
			this.presenter.fetchAuthentication(this.userId);
		} else {
			this.rightTitleView.setText("取消");
			this.confirmView.setVisibility(View.VISIBLE);
			this.highlightTab(0);
			this.layoutHighSchool.setClickable(true);
			this.layoutMiddleSchool.setClickable(true);
			this.layoutPrimarySchool.setClickable(true);
			this.layoutHometown.setClickable(true);
			this.frontView.setClickable(true);
			this.backView.setClickable(true);
			this.headImageView.setClickable(true);

			int i;
			for (i = 0; i < this.et.length; ++i) {
				this.et[i].setEnabled(true);
			}

			for (i = 0; i < this.imageviews.length; ++i) {
				this.imageviews[i].setVisibility(View.VISIBLE);
			}

			for (i = 0; i < this.view.length; ++i) {
				this.view[i].setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void initViews() {
		// Reads the intent extras that loadData depends on, so it must run first. The receiver
		// registered here is unregistered in onDestroy.
		this.setContentView(R.layout.activity_authentication);
		this.userId = this.getIntent().getStringExtra("userid");
		this.authBean.setUserId(this.userId);
		this.isShowMode = this.getIntent().getBooleanExtra("isshow", false);
		this.isAuth = this.getIntent().getBooleanExtra("isAuth", false);
		if (!this.receiverRegistered) {
			this.receiverFilter = new IntentFilter();
			this.receiverFilter.addAction("getbean");
			this.receiver = new MyBroadcastReciver(this);
			DeviceUtil.registerNotExported(this, this.receiver, this.receiverFilter);
			this.receiverRegistered = true;
		}

	}

	@Override
	public void setSaveEnabled(boolean enabled) {
		if (this.isAuth) {
			AppSession.setCodeNum(this.authBean.getFirstareaNum() + "," + this.authBean.getSecondareaNum() + "," + this.authBean.getThirdareaNum());
			AppSession.setCodeName(this.authBean.getFirstareaName() + "," + this.authBean.getSecondareaName() + "," + this.authBean.getThirdareaName());
			Intent intent = new Intent();
			intent.setAction("change");
			intent.putExtra("Tag", "0");
			this.sendBroadcast(intent);
			this.localBroadcastManager.sendBroadcast(new Intent("com.fennorix.bangyang.action_CHANGE_AUTHENTICATION"));
		}
		this.editMode = enabled;
		this.setReadOnly(this.editMode);
		this.editMode = !this.editMode;
		this.showAuthentication(this.authBean);
	}
	/**
	 * Trims every field into the members that confirm copies into authBean. Checks run in order
	 * (nickname, real name, university, major, hometown, card images, high, middle, primary
	 * school), and the first failure shows a toast and returns false.
	 */
	public boolean validateForm() {
		this.nickName = this.nickNameView.getText().toString().trim();
		this.trueName = this.trueNameView.getText().toString().trim();
		this.school = this.schoolView.getText().toString().trim();
		this.major = this.majorView.getText().toString().trim();
		this.highSchool = this.highSchoolView.getText().toString().trim();
		this.middleSchool = this.middleSchoolView.getText().toString().trim();
		this.middleSchoolRaw = this.middleSchoolView.getText().toString().trim();
		this.hometown = this.hometownView.getText().toString().trim();
		String highschool = this.highSchoolView.getText().toString().trim();
		String middleschool = this.middleSchoolView.getText().toString().trim();
		String primaryschool = this.primarySchoolView.getText().toString().trim();
		String stuImg;
		if (StringUtils.isBlank(this.nickName)) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(this.trueName)) {
			Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(this.school)) {
			Toast.makeText(this, "大学不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(this.major)) {
			Toast.makeText(this, "专业不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(this.hometown)) {
			Toast.makeText(this, "家乡不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			stuImg = this.authBean.getStuImg();
			if (StringUtils.isBlank(stuImg)) {
				Toast.makeText(this, "请上传2张学生证图片", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				String[] imgArr = stuImg.split(",");
				// Reached when stuImg is not blank but holds only commas: "," splits to an empty
				// array.
				if (imgArr.length == 0) {
					Toast.makeText(this, "请上传2张学生证图片", Toast.LENGTH_SHORT).show();
					return false;
				} else if (imgArr.length != 2) {
					Toast.makeText(this, "学生证图片只能是2张", Toast.LENGTH_SHORT).show();
					return false;
				} else if (StringUtils.isBlank(highschool)) {
					Toast.makeText(this, "高中不能为空", Toast.LENGTH_SHORT).show();
					return false;
				} else if (StringUtils.isBlank(middleschool)) {
					Toast.makeText(this, "初中不能为空", Toast.LENGTH_SHORT).show();
					return false;
				} else if (StringUtils.isBlank(primaryschool)) {
					Toast.makeText(this, "小学不能为空", Toast.LENGTH_SHORT).show();
					return false;
				} else {
					return true;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			this.cropPhoto(Uri.fromFile(new File(this.photoPath)));
		} else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
			this.cropPhoto(data.getData());
		} else if (requestCode == 1004 && data != null) {
			this.presenter.sendImage(this.photoPath, this.photoIndex);
		} else if (requestCode == 1005 && data != null) {
			this.authBean.setHighSchoolID(data.getStringExtra("schoolId"));
			this.highSchoolView.setText(data.getStringExtra("schoolName"));
		} else if (requestCode == 1006 && data != null) {
			this.authBean.setMiddleSchoolID(data.getStringExtra("schoolId"));
			this.middleSchoolView.setText(data.getStringExtra("schoolName"));
		} else if (requestCode == 1007 && data != null) {
			this.authBean.setPrimarySchoolID(data.getStringExtra("schoolId"));
			this.primarySchoolView.setText(data.getStringExtra("schoolName"));
		}

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.tv_title_right:
				// Toggles mode and then restores authBean from editBackup and re-renders it, so a
				// cancel shows the bean last delivered by showAuthentication.
				this.setReadOnly(this.editMode);
				this.editMode = !this.editMode;
				this.authBean = this.editBackup;
				this.showAuthentication(this.authBean);
				break;
			case R.id.ui_userHead:
				this.photoIndex = 0;
				this.selectPicPanel.setVisibility(View.VISIBLE);
				break;
			case R.id.lay_hometown:
				this.highlightTab(4);
				// Started without a result code; the chosen hometown returns through the "getbean"
				// broadcast handled by MyBroadcastReciver.
				Intent intent = new Intent(this, SearchHomeTownActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("bean", this.authBean);
				this.startActivity(intent);
				break;
			case R.id.iv_front:
				this.photoIndex = 1;
				this.selectPicPanel.setVisibility(View.VISIBLE);
				break;
			case R.id.iv_back:
				this.photoIndex = 2;
				this.selectPicPanel.setVisibility(View.VISIBLE);
				break;
			case R.id.lay_highschool:
				this.highlightTab(5);
				intent = new Intent(this, SearchSchoolActivity.class);
				int i = 0;
				intent.putExtra("type", i);
				this.startActivityForResult(intent, 1005);
				break;
			case R.id.lay_middleschool:
				this.highlightTab(6);
				intent = new Intent(this, SearchSchoolActivity.class);
				i = 1;
				intent.putExtra("type", i);
				this.startActivityForResult(intent, 1006);
				break;
			case R.id.lay_primaryschool:
				this.highlightTab(7);
				intent = new Intent(this, SearchSchoolActivity.class);
				i = 2;
				intent.putExtra("type", i);
				this.startActivityForResult(intent, 1007);
				break;
			case R.id.tv_confirm:
				// Only after validation do the trimmed values go into authBean. The head image is
				// bound separately, and only when one was set through setFieldValue slot 0.
				if (this.validateForm()) {
					this.authBean.setNickName(this.nickName);
					this.authBean.setName(this.trueName);
					this.authBean.setSchool(this.school);
					this.authBean.setMajor(this.major);
					this.authBean.setUserId(this.userId);
					this.presenter.submitAuthentication(this.authBean);
					if (StringUtils.isNotBlank(this.headImageUrl)) {
						this.presenter.bindPpRes(this.userId, this.headImageUrl);
					}
				}
				break;
			case R.id.tv_photo:
				this.selectPicPanel.setVisibility(View.GONE);
				// The path is reset so the camera writes to the same temp file that request 1001
				// later crops.
				this.photoPath = StorageUtils2.getStoragePath() + "/" + "TMP.jpg";
				Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.photoPath)));
				intentPhoto.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				this.startActivityForResult(intentPhoto, 1001);
				break;
			case R.id.tv_album:
				this.selectPicPanel.setVisibility(View.GONE);
				Intent intentPicture = new Intent(Intent.ACTION_PICK);
				intentPicture.setType("image/*");
				this.startActivityForResult(intentPicture, 1002);
				break;
			case R.id.tv_cancel:
				this.selectPicPanel.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.selectPicPanel.getVisibility() != View.VISIBLE) {
				this.finish();
				return super.onKeyDown(keyCode, event);
			}
			this.selectPicPanel.setVisibility(View.GONE);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static nested class that holds an explicit reference to the activity whose hometown view and
	 * authBean it updates.
	 */
	static class MyBroadcastReciver extends BroadcastReceiver {
		final AuthenticationActivity activity;
		MyBroadcastReciver(AuthenticationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("getbean")) {
				AuthenticationFragment.finishAll();
				AuthenticationBean codeBean = (AuthenticationBean) intent.getSerializableExtra("bean");
				String home = codeBean.getFirstareaName() + "," + codeBean.getSecondareaName() + "," + codeBean.getThirdareaName();
				this.activity.hometownView.setText(home);
				this.activity.authBean.setFirstareaNum(codeBean.getFirstareaNum());
				this.activity.authBean.setFirstareaName(codeBean.getFirstareaName());
				this.activity.authBean.setSecondareaNum(codeBean.getSecondareaNum());
				this.activity.authBean.setSecondareaName(codeBean.getSecondareaName());
				this.activity.authBean.setThirdareaNum(codeBean.getThirdareaNum());
				this.activity.authBean.setThirdareaName(codeBean.getThirdareaName());
			}

		}
	}
}
