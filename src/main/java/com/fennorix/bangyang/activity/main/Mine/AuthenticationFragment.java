/*
 * Shows and edits a user's authentication profile: nickname, real name, university, major, gender,
 * two student-card photos, hometown and three school levels. fillForm copies an AuthenticationBean
 * into the views and keeps that same bean. Later edits write back into it: photos through
 * showPhoto and appendPhoto, schools through onActivityResult, and hometown through the "getbean"
 * broadcast that MyBroadcastReciver handles. submit runs validate and passes the bean to
 * AuthenticationPresenter. setReadOnly switches between viewing and editing, and a static activity
 * list lets the receiver finish registered activities together.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.android.util.StringChecker;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Login.SearchHomeTownActivity;
import com.fennorix.bangyang.activity.main.Login.SearchSchoolActivity;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AuthenticationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so every instance of the fragment shares it and it outlives any one of them; it
     * keeps each added activity referenced until finishAll clears it.
     */
    private static List<Activity> activityStack = new ArrayList<Activity>();
    private LinearLayout primarySchoolLayout;
    private LinearLayout hometownLayout;
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;
    private View fourthDivider;
    private View fifthDivider;
    private View sixthDivider;
    /**
     * Holds R.id.view_five and sits between sixthDivider and seventhDivider in the dividers array,
     * so setReadOnly toggles it with the rest.
     */
    private View fiveDivider;
    private View seventhDivider;
    private EditText[] editTexts;
    /**
     * Holds eight icons; the middle-school and primary-school icons are not in it, so setReadOnly
     * leaves their visibility as the layout sets it.
     */
    private ImageView[] icons;
    private View[] dividers;
    /**
     * Index order matters: highlightRow and onClick treat 0-3 as nickname, true name, university
     * and major, and 4-7 as hometown, high school, middle school and primary school.
     */
    private LinearLayout[] rows;
    private ImageView frontPhoto;
    private ImageView backPhoto;
    TextView confirmButton;
    /**
     * This field and the next seven are overwritten with trimmed view text on each validate call.
     */
    private String nickname;
    private String trueName;
    private String university;
    private String major;
    private String highSchoolName;
    private String middleSchoolName;
    private String middleSchoolCache;
    private String hometownName;
    private ImageLoader2 imageLoader;
    private Activity activity;
    private MyBroadcastReciver receiver;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    private ImageView femaleIcon;
    private ImageView maleIcon;
    /**
     * True while the form may be changed; setReadOnly sets it, and setGender and the two photo
     * clicks check it.
     */
    private boolean editable;
    private AuthenticationPresenter submitter;
    private TextView titlePrompt;

    /**
     * Package-private so MyBroadcastReciver can create or update it. It stays null until fillForm
     * or the receiver sets it, and appendPhoto and onActivityResult use it without a null check.
     */
    AuthenticationBean bean;
    private EditText nicknameEdit;
    private EditText trueNameEdit;
    private EditText universityEdit;
    private EditText majorEdit;
    private TextView highSchoolText;
    private TextView middleSchoolText;
    private TextView primarySchoolText;
    /**
     * Package-private because MyBroadcastReciver writes the joined hometown names into it.
     */
    TextView hometownText;
    private ImageView nicknameIcon;
    private ImageView trueNameIcon;
    private ImageView universityIcon;
    private ImageView majorIcon;
    private ImageView sexIcon;
    private ImageView hometownIcon;
    private ImageView photoIcon;
    private ImageView highSchoolIcon;
    private ImageView middleSchoolIcon;
    private ImageView primarySchoolIcon;
    private LinearLayout nicknameLayout;
    private LinearLayout trueNameLayout;
    private LinearLayout universityLayout;
    private LinearLayout majorLayout;
    private LinearLayout highSchoolLayout;
    private LinearLayout middleSchoolLayout;
    /**
     * 0 matches ll_male and 1 matches ll_female in onClick and fillForm; this value is what submit
     * stores as the bean's sex.
     */
    private int gender = 0;

    /**
     * 根据行数高亮指定的行
     * row 第几行 如果为-1则全不选择
     */
    void highlightRow(int row) {
        // -1 paints every row white. Any other index gives that row the pressed drawable and
        // paints the rest white; for example, highlightRow(5) highlights highSchoolLayout, and an
        // index such as 8 matches no row, leaving all rows white.
        if (row == -1) {
            for (int i = 0; i < rows.length; i++) {
                rows[i].setBackgroundColor(getResources().getColor(R.color.white));
            }
        } else {
            for (int i = 0; i < rows.length; i++) {
                if (row == i) {
                    rows[i].setBackgroundResource(R.drawable.edit_login_pressed);
                } else {
                    rows[i].setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    public static void addActivity(Activity activity) {
        // The list is only emptied by finishAll or trimmed by removeLastActivity, so each added
        // activity stays referenced until then.
        activityStack.add(activity);
    }

    private void initViews(View parentView) {
        // Must run after onAttach has set activity, because the image loader, receiver
        // registration, toasts and presenter all use it.
        imageLoader = new ImageLoader2(activity);
        // The null check keeps this instance from registering the receiver more than once;
        // onDestroy unregisters it.
        if (receiver == null) {
            receiver = new MyBroadcastReciver(this);
            DeviceUtil.registerNotExported(activity, receiver, new IntentFilter("getbean"));
        }
        titlePrompt = (TextView) parentView.findViewById(R.id.tv_title_prompt);
        // The prompt reads as plain text with one colored asterisk spliced in through a
        // ForegroundColorSpan over the single character.
        SpannableString span = new SpannableString("*");
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff6c6c")), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titlePrompt.setText("(请认真填写");
        titlePrompt.append(span);
        titlePrompt.append("标注项)");
        //性别和按钮
        maleLayout = (LinearLayout) parentView.findViewById(R.id.ll_male);
        femaleLayout = (LinearLayout) parentView.findViewById(R.id.ll_female);
        maleIcon = (ImageView) parentView.findViewById(R.id.iv_male);
        femaleIcon = (ImageView) parentView.findViewById(R.id.iv_female);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        // One focus listener instance is shared by all four edit fields.
        AuthenticationFocusListener focusListener = new AuthenticationFocusListener(this);
        frontPhoto = (ImageView) parentView.findViewById(R.id.iv_front);
        frontPhoto.setOnClickListener(this);
        backPhoto = (ImageView) parentView.findViewById(R.id.iv_back);
        backPhoto.setOnClickListener(this);
        nicknameEdit = (EditText) parentView.findViewById(R.id.et_nickname);
        nicknameEdit.setOnFocusChangeListener(focusListener);
        trueNameEdit = (EditText) parentView.findViewById(R.id.et_truename);
        trueNameEdit.setOnFocusChangeListener(focusListener);
        universityEdit = (EditText) parentView.findViewById(R.id.et_uni);
        universityEdit.setOnFocusChangeListener(focusListener);
        majorEdit = (EditText) parentView.findViewById(R.id.et_major);
        majorEdit.setOnFocusChangeListener(focusListener);
        highSchoolText = (TextView) parentView.findViewById(R.id.et_highschool);
        middleSchoolText = (TextView) parentView.findViewById(R.id.et_middleschool);
        primarySchoolText = (TextView) parentView.findViewById(R.id.et_primaryschool);
        hometownText = (TextView) parentView.findViewById(R.id.et_hometown);
        nicknameIcon = (ImageView) parentView.findViewById(R.id.iv_nickname);
        trueNameIcon = (ImageView) parentView.findViewById(R.id.iv_truename);
        universityIcon = (ImageView) parentView.findViewById(R.id.iv_uni);
        majorIcon = (ImageView) parentView.findViewById(R.id.iv_major);
        sexIcon = (ImageView) parentView.findViewById(R.id.iv_sex);
        hometownIcon = (ImageView) parentView.findViewById(R.id.iv_hometown);
        highSchoolIcon = (ImageView) parentView.findViewById(R.id.iv_highschool);
        middleSchoolIcon = (ImageView) parentView.findViewById(R.id.iv_middleschool);
        primarySchoolIcon = (ImageView) parentView.findViewById(R.id.iv_primaryschool);
        photoIcon = (ImageView) parentView.findViewById(R.id.iv_photo);
        nicknameLayout = (LinearLayout) parentView.findViewById(R.id.lay_nickname);
        trueNameLayout = (LinearLayout) parentView.findViewById(R.id.lay_truename);
        universityLayout = (LinearLayout) parentView.findViewById(R.id.lay_uni);
        majorLayout = (LinearLayout) parentView.findViewById(R.id.lay_major);
        highSchoolLayout = (LinearLayout) parentView.findViewById(R.id.lay_highschool);
        highSchoolLayout.setOnClickListener(this);
        middleSchoolLayout = (LinearLayout) parentView.findViewById(R.id.lay_middleschool);
        middleSchoolLayout.setOnClickListener(this);
        primarySchoolLayout = (LinearLayout) parentView.findViewById(R.id.lay_primaryschool);
        primarySchoolLayout.setOnClickListener(this);
        hometownLayout = (LinearLayout) parentView.findViewById(R.id.lay_hometown);
        hometownLayout.setOnClickListener(this);
        firstDivider = parentView.findViewById(R.id.view_first);
        secondDivider = parentView.findViewById(R.id.view_second);
        thirdDivider = parentView.findViewById(R.id.view_third);
        fourthDivider = parentView.findViewById(R.id.view_forth);
        fifthDivider = parentView.findViewById(R.id.view_fifth);
        sixthDivider = parentView.findViewById(R.id.view_sixth);
        fiveDivider = parentView.findViewById(R.id.view_five);
        seventhDivider = parentView.findViewById(R.id.view_seventh);
        // These arrays must be built before setReadOnly below, which loops over them.
        editTexts = new EditText[] { nicknameEdit, trueNameEdit, universityEdit, majorEdit };
        icons = new ImageView[] { nicknameIcon, trueNameIcon, universityIcon, majorIcon, sexIcon, photoIcon, hometownIcon,
                highSchoolIcon };
        dividers = new View[] { firstDivider, secondDivider, thirdDivider, fourthDivider, fifthDivider, sixthDivider,
                fiveDivider, seventhDivider };
        rows = new LinearLayout[] { nicknameLayout, trueNameLayout, universityLayout, majorLayout, hometownLayout,
                highSchoolLayout, middleSchoolLayout, primarySchoolLayout };
        submitter = new AuthenticationPresenter(activity, this);
        // The isEdit extra, which defaults to true, is passed straight in as the read-only flag. A
        // missing extra therefore opens the form read-only, and isEdit=false opens it editable.
        setReadOnly(activity.getIntent().getBooleanExtra("isEdit", true));
    }

    private void setGender(int sex) {
        // Does nothing when the form is read-only or the choice is unchanged. For example, with
        // gender 0, tapping female swaps the pressed drawable to the female icon and stores 1,
        // while tapping male again changes nothing.
        if (editable && sex != gender) {
                if (sex == 0) {
                    maleIcon.setBackgroundResource(R.drawable.register_circle_pressed);
                    femaleIcon.setBackgroundResource(R.drawable.register_circle_normal);
                } else if (sex == 1) {
                    maleIcon.setBackgroundResource(R.drawable.register_circle_normal);
                    femaleIcon.setBackgroundResource(R.drawable.register_circle_pressed);
                }
            gender = sex;
        }
    }

    public static void finishAll() {
        // Finishes every registered activity in insertion order, then empties the list so nothing
        // is finished twice.
        for (int i = 0; i < activityStack.size(); i++) {
            activityStack.get(i).finish();
        }
        activityStack.clear();
    }

    public static void removeLastActivity() {
        // Drops the newest entry without finishing it. On an empty list last is -1 and remove
        // throws IndexOutOfBoundsException.
        int last = activityStack.size() - 1;
        activityStack.remove(last);
    }

    public void fillForm(AuthenticationBean bean) {
        // Keeps the caller's bean itself, so later photo, school and hometown changes are written
        // into that same object.
        this.bean = bean;
        nicknameEdit.setText(bean.getNickName());
        trueNameEdit.setText(bean.getName());
        universityEdit.setText(bean.getSchool());
        majorEdit.setText(bean.getMajor());
        // Unlike setGender, this ignores editable. A value other than 0 or 1 leaves both icons and
        // gender unchanged.
        int genderInt = bean.getSex();
        if (genderInt == 0) {
            maleIcon.setBackgroundResource(R.drawable.register_circle_pressed);
            femaleIcon.setBackgroundResource(R.drawable.register_circle_normal);
            gender = 0;
        } else if (1 == genderInt) {
            maleIcon.setBackgroundResource(R.drawable.register_circle_normal);
            femaleIcon.setBackgroundResource(R.drawable.register_circle_pressed);
            gender = 1;
        }
        // stuImg is a comma-separated list of image names. For example, "a.jpg,b.jpg" loads both
        // slots at size 150 and "a.jpg" loads the front slot and shows the add-photo drawable on
        // the back. A string such as "," splits to zero entries, and three or more entries leave
        // both image views untouched.
        String bg = bean.getStuImg();
        if (StringUtils.isNotBlank(bg)) {
            String[] imgArray = bg.split(",");
            if (imgArray.length == 0) {
                frontPhoto.setBackgroundResource(R.drawable.btn_add_photo);
                backPhoto.setVisibility(View.GONE);
            } else if (imgArray.length == 1) {
                imageLoader.loadImage(frontPhoto, ApiUrls.loadImageUrl(imgArray[0], 150));
                backPhoto.setBackgroundResource(R.drawable.btn_add_photo);
                frontPhoto.setVisibility(View.VISIBLE);
                backPhoto.setVisibility(View.VISIBLE);
            } else if (imgArray.length == 2) {
                imageLoader.loadImage(frontPhoto, ApiUrls.loadImageUrl(imgArray[0], 150));
                imageLoader.loadImage(backPhoto, ApiUrls.loadImageUrl(imgArray[1], 150));
                frontPhoto.setVisibility(View.VISIBLE);
                backPhoto.setVisibility(View.VISIBLE);
            }
        } else {
            frontPhoto.setBackgroundResource(R.drawable.btn_add_photo);
            backPhoto.setVisibility(View.GONE);
        }
        // A blank hometown or high-school name leaves whatever text the view already shows, while
        // the middle and primary school labels below are cleared to "".
        String homeTown = bean.getAreaName();
        if (StringUtils.isNotBlank(homeTown)) {
            hometownText.setText(homeTown);
        }
        String highSchoolName = bean.getHighSchoolName();
        if (StringUtils.isNotBlank(highSchoolName)) {
            highSchoolText.setText(highSchoolName);
        }
        String middleSchoolName = bean.getMiddleSchoolName();
        if (!StringChecker.isEmpty(middleSchoolName)) {
            middleSchoolText.setText(middleSchoolName);
        } else {
            middleSchoolText.setText("");
        }
        String primarySchoolName = bean.getPrimarySchoolName();
        if (!StringChecker.isEmpty(primarySchoolName)) {
            primarySchoolText.setText(primarySchoolName);
        } else {
            primarySchoolText.setText("");
        }
    }

    public void showPhoto(String photo, int type) {
        // Type 1 fills the front slot and reveals the back slot, type 2 fills the back slot, and
        // any other type does nothing. Both cases record the name in bean.stuImg through
        // appendPhoto.
        switch (type) {
        case 1:
            imageLoader.loadImage(frontPhoto, ApiUrls.loadImageUrl(photo, 150));
            backPhoto.setVisibility(View.VISIBLE);
            appendPhoto(photo, 1);
            break;
        case 2:
            imageLoader.loadImage(backPhoto, ApiUrls.loadImageUrl(photo, 150));
            appendPhoto(photo, 2);
            break;
        }
    }

    public void setReadOnly(boolean isReadOnly) {
        // Read-only clears every row highlight, blocks the school, hometown and photo clicks,
        // disables the four edit fields, and hides the listed icons, dividers and prompt. Editable
        // reverses each step and highlights row 0, the nickname row.
        editable = !isReadOnly;
        if (isReadOnly) {
            highlightRow(-1);
            highSchoolLayout.setClickable(false);
            middleSchoolLayout.setClickable(false);
            primarySchoolLayout.setClickable(false);
            hometownLayout.setClickable(false);
            frontPhoto.setClickable(false);
            backPhoto.setClickable(false);
            for (int i = 0; i < editTexts.length; i++) {
                editTexts[i].setEnabled(false);
            }
            for (int i = 0; i < icons.length; i++) {
                icons[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < dividers.length; i++) {
                dividers[i].setVisibility(View.GONE);
            }
            titlePrompt.setVisibility(View.GONE);
        } else {
            highlightRow(0);
            highSchoolLayout.setClickable(true);
            middleSchoolLayout.setClickable(true);
            primarySchoolLayout.setClickable(true);
            hometownLayout.setClickable(true);
            frontPhoto.setClickable(true);
            backPhoto.setClickable(true);
            for (int i = 0; i < editTexts.length; i++) {
                editTexts[i].setEnabled(true);
            }
            for (int i = 0; i < icons.length; i++) {
                icons[i].setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < dividers.length; i++) {
                dividers[i].setVisibility(View.VISIBLE);
            }
            titlePrompt.setVisibility(View.VISIBLE);
        }
    }

    public void submit() {
        // Nothing is written to the bean unless every check in validate passes.
        if (validate()) {
            if (bean == null) {
                bean = new AuthenticationBean();
            }
            bean.setNickName(nicknameEdit.getText().toString().trim());
            bean.setName(trueNameEdit.getText().toString().trim());
            bean.setSchool(universityEdit.getText().toString().trim());
            bean.setMajor(majorEdit.getText().toString().trim());
            bean.setSex(gender);
            // A non-null first area name means the hometown broadcast filled the three area parts.
            // The names and numbers are then joined with commas, for example "A","B","C" becoming
            // "A,B,C"; otherwise the existing area values are kept.
            if (bean.getFirstareaName() == null) {
                bean.setAreaName(bean.getAreaName());
                bean.setAreaNum(bean.getAreaNum());
            } else {
                bean.setAreaName(bean.getFirstareaName() + "," + bean.getSecondareaName() + "," + bean.getThirdareaName());
                bean.setAreaNum(bean.getFirstareaNum() + "," + bean.getSecondareaNum() + "," + bean.getThirdareaNum());
            }
            // The second argument, 1, is passed to the presenter unchanged with the filled bean.
            submitter.submitInfo(bean, 1);
        }
    }

    /**
     * 添加附件照片
     */
    public void appendPhoto(String photo, int type) {
        // Keeps bean.stuImg as at most "front,back". With nothing stored, the photo becomes the
        // only entry whatever its type, so a back photo sent first lands in position 0. With one
        // entry, type 1 replaces it and type 2 appends; with two, the matching slot is replaced;
        // and with more than two, the list is reset to "".
        String[] split = null;
        String s1 = bean.getStuImg();
        if (s1 != null) {
            split = s1.split(",");
        }
        if (split == null || split.length == 0 || "".equals(split[0])) {
            bean.setStuImg(photo);
        } else if (split.length == 1) {
            bean.setStuImg(type == 1 ? photo : bean.getStuImg() + "," + photo);
        } else if (split.length == 2) {
            if (type == 1) {
                bean.setStuImg(photo + "," + split[1]);
            } else if (type == 2) {
                bean.setStuImg(split[0] + "," + photo);
            }
        } else if (split.length > 2) {
            bean.setStuImg("");
        } else {
            bean.setStuImg(photo);
        }
    }

    public boolean validate() {
        // Checks run in a fixed order, and only the first failure shows a toast. The order is
        // nickname, true name, university and major, then exactly two student-card images, then
        // hometown, then high school. Middle and primary school are never required.
        boolean result = false;
        nickname = nicknameEdit.getText().toString().trim();
        trueName = trueNameEdit.getText().toString().trim();
        university = universityEdit.getText().toString().trim();
        major = majorEdit.getText().toString().trim();
        highSchoolName = highSchoolText.getText().toString().trim();
        middleSchoolName = middleSchoolText.getText().toString().trim();
        middleSchoolCache = middleSchoolText.getText().toString().trim();
        hometownName = hometownText.getText().toString().trim();
        String highSchool = highSchoolText.getText().toString().trim();
        String middleSchool = middleSchoolText.getText().toString().trim();
        String primarySchool = primarySchoolText.getText().toString().trim();
        if (StringUtils.isBlank(nickname)) {
            Toast.makeText(activity, "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(trueName)) {
            Toast.makeText(activity, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(university)) {
            Toast.makeText(activity, "大学不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(major)) {
            Toast.makeText(activity, "专业不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // A null bean counts as having no images. "a.jpg" splits to one entry and gets the
            // "only 2 images" message, while "a.jpg,b.jpg" moves on to the hometown check.
            String bg = bean == null ? null : bean.getStuImg();
            if (StringUtils.isNotBlank(bg)) {
                String[] imgArray = bg.split(",");
                if (imgArray.length == 0) {
                    Toast.makeText(activity, "请上传2张学生证图片", Toast.LENGTH_SHORT).show();
                } else if (imgArray.length != 2) {
                    Toast.makeText(activity, "学生证图片只能是2张", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isBlank(hometownName)) {
                    Toast.makeText(activity, "家乡不能为空", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isBlank(highSchool)) {
                    Toast.makeText(activity, "高中不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    result = true;
                }
            } else {
                Toast.makeText(activity, "请上传2张学生证图片", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match onClick: 1005 is high school, 1006 middle school and 1007 primary
        // school. Only non-null data is checked, not resultCode, and the picked id and name are
        // written to the bean and shown in the label.
        if (requestCode == 1005 && data != null) {
            bean.setHighSchoolID(data.getStringExtra("schoolId"));
            String highSchoolName1 = data.getStringExtra("schoolName");
            bean.setHighSchoolName(highSchoolName1);
            highSchoolText.setText(highSchoolName1);
        } else if (requestCode == 1006 && data != null) {
            bean.setMiddleSchoolID(data.getStringExtra("schoolId"));
            String middleSchoolName1 = data.getStringExtra("schoolName");
            bean.setMiddleSchoolName(middleSchoolName1);
            middleSchoolText.setText(middleSchoolName1);
        } else if (requestCode == 1007 && data != null) {
            bean.setPrimarySchoolID(data.getStringExtra("schoolId"));
            String primarySchoolName = data.getStringExtra("schoolName");
            bean.setPrimarySchoolName(primarySchoolName);
            primarySchoolText.setText(primarySchoolName);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Stores the host before super so initViews, which runs later from onCreateView, can use
        // it.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.lay_hometown:
            // The hometown picker is started without a result code. Its choice comes back through
            // the "getbean" broadcast, and the bean is sent along as an extra.
            highlightRow(4);
            intent = new Intent(activity, SearchHomeTownActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("bean", bean);
            startActivity(intent);
            break;
        case R.id.iv_front:
            if (editable) {
                // Hides the keyboard before the photo popup opens. The cast requires the host to
                // be PersonalInfoActivity, and passing 1 or 2 selects the front or back slot.
                KeyboardUtils.hideSoftInput(activity);
                ((PersonalInfoActivity) getActivity()).showPhotoPopup(1);
            }
            break;
        case R.id.iv_back:
            if (editable) {
                KeyboardUtils.hideSoftInput(activity);
                ((PersonalInfoActivity) getActivity()).showPhotoPopup(2);
            }
            break;
        case R.id.lay_highschool:
            // These school rows do not check editable themselves; setReadOnly makes them
            // unclickable instead.
            highlightRow(5);
            intent = new Intent(activity, SearchSchoolActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, 1005);
            break;
        case R.id.lay_middleschool:
            highlightRow(6);
            intent = new Intent(activity, SearchSchoolActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1006);
            break;
        case R.id.lay_primaryschool:
            highlightRow(7);
            intent = new Intent(activity, SearchSchoolActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 1007);
            break;
        case R.id.tv_confirm:
            // The button stays disabled for 1000 ms after a tap until AuthenticationEnableRunnable
            // runs, so further taps in that second do not reach submit.
            confirmButton.setEnabled(false);
            submit();
            confirmButton.postDelayed(new AuthenticationEnableRunnable(this), 1000L);
            break;
        case R.id.ll_male:
            setGender(0);
            break;
        case R.id.ll_female:
            setGender(1);
            break;
        default:
            break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null root, then wires every view before returning, so later calls such
        // as fillForm find their fields set.
        View parentView = inflater.inflate(R.layout.fragment_authentication, null);
        initViews(parentView);
        return parentView;
    }

    @Override
    public void onDestroy() {
        // Releases the receiver that initViews registered against the same activity.
        activity.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
