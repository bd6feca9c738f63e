/*
 * Shows and edits a self-introduction: one of three degrees, a name field, an introduction of up
 * to 200 characters and a grid of up to four photos. onAttach stores the activity, and initViews
 * uses it to build the loader, adapter and presenter before the fragment enters read-only mode.
 * fillData copies an AuthenticationBean into the views. setReadOnly switches between display and
 * edit, which adds or removes the trailing add-photo entry (type 0) in the grid. submit reads the
 * views back into the same bean and hands it to the presenter. selectedDegree, selectedInput,
 * editing and authentication are shared by these methods, and the views must exist before fillData
 * or setReadOnly runs.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * FileName: IntroductionFragment
 * Description:自我介绍界面
 */
public class IntroductionFragment extends BaseFragment implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private TextView titleHint;
    /**
     * These three id arrays are parallel to degreeNames, so index 0, 1 and 2 mean bachelor, master
     * and doctor throughout.
     */
    private int[] degreeLayoutIds = {R.id.ll_bachelor, R.id.ll_master, R.id.ll_doctor};
    private int[] degreeIconIds = {R.id.iv_bachelor, R.id.iv_master, R.id.iv_doctor};
    private int[] dividerIds = {R.id.view_first, R.id.view_second, R.id.view_third};
    /**
     * -1 means no degree. submit then sends an empty degree string.
     */
    private int selectedDegree = -1;//选中的学历
    /**
     * This is an index into inputLayouts (0 is the name box, 1 is the introduction box), and -1
     * means neither has been highlighted yet.
     */
    private int selectedInput = -1;//选中的输入框
    /**
     * These icons are hidden in both modes by setReadOnly.
     */
    private int[] nameIconIds = {R.id.iv_nickname, R.id.iv_truename, R.id.iv_photo};
    private EditText trueNameEdit;
    private EditText introEdit;
    private ImageView[] nameIcons;
    private LinearLayout trueNameLayout;
    private LinearLayout introLayout;
    Activity activity;


    private EditText[] inputs;
    private LinearLayout[] inputLayouts;
    private View[] degreeDividers;
    private String[] degreeNames = {"学士", "硕士", "博士"};
    private LinearLayout[] degreeLayouts;
    private ImageView[] degreeIcons;
    /*编辑*/
    boolean editing;
    private PicGridView faceGrid;
    PhotoAdapter faceAdapter;
    ImageLoader2 imageLoader;
    private AuthenticationPresenter submitter;
    TextView confirmButton;
    private TextView myFaceHint;
    private AuthenticationBean authentication;
    private TextView inputCount;

    @Override
    public void afterTextChanged(Editable s) {
        // The 200 matches the LengthFilter set in initViews, so 35 characters shows "35/200".
        inputCount.setText(s.toString().length() + "/200");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * The icons are reset and selectedDegree is cleared before matching, so a name that matches
     * none of the three, including null, leaves no degree selected. equals is called on the
     * constant, so a null goalDegree is fine. For example, the master's name turns icon 1 to
     * pressed and sets selectedDegree to 1.
     */
    private void selectDegree(String goalDegree) {
        for (int j = 0; j < degreeIcons.length; j++) {
            degreeIcons[j].setBackgroundResource(R.drawable.register_circle_normal);
        }
        selectedDegree = -1;
        if (degreeNames[0].equals(goalDegree)) {
            degreeIcons[0].setBackgroundResource(R.drawable.register_circle_pressed);
            if (selectedDegree != -1) {
                degreeIcons[selectedDegree].setBackgroundResource(R.drawable.register_circle_normal);
            }
            selectedDegree = 0;
        } else if (degreeNames[1].equals(goalDegree)) {
            degreeIcons[1].setBackgroundResource(R.drawable.register_circle_pressed);
            if (selectedDegree != -1) {
                degreeIcons[selectedDegree].setBackgroundResource(R.drawable.register_circle_normal);
            }
            selectedDegree = 1;
        } else if (degreeNames[2].equals(goalDegree)) {
            degreeIcons[2].setBackgroundResource(R.drawable.register_circle_pressed);
            if (selectedDegree != -1) {
                degreeIcons[selectedDegree].setBackgroundResource(R.drawable.register_circle_normal);
            }
            selectedDegree = 2;
        } else {
            degreeIcons[0].setBackgroundResource(R.drawable.register_circle_normal);
        }
    }

    /**
     * 收集封面图片
     */
    private String collectFaces() {
        // An empty string is returned when there is no adapter or the grid is empty.
        String photos = "";
        if (faceAdapter == null || faceAdapter.getCount() < 1) {
            return photos;
        }
        // The add-button entry (type 0) is skipped, and every other path is joined with commas.
        // For example, photos a and b followed by the add button give "a,b".
        for (FacePhoto face : faceAdapter.getPhotos()) {
            if (face.getType() == 0) {
                continue;
            }
            if (DateUtil.isEmpty(photos)) {
                photos = face.getPath();
            } else {
                photos = photos + "," + face.getPath();
            }
        }
        return photos;
    }


    /**
     * Only real photos (type 3) take the requested flag, and any other entry is always made
     * non-deletable. The adapter is then refreshed so the grid redraws.
     */
    private void setPhotosDeletable(boolean deletable) {
        List<FacePhoto> facePhotos = faceAdapter.getPhotos();
        if (facePhotos != null && facePhotos.size() > 0) {
            for (FacePhoto facePhoto : facePhotos) {
                if (facePhoto.getType() == 3) {
                    facePhoto.setDeletable(deletable);
                    continue;
                }
                facePhoto.setDeletable(false);
            }
        }
        faceAdapter.notifyDataSetChanged();
    }

    /**
     * 高亮输入框
     *
     * @param i 0：真实姓名 1：自我介绍
     */
    private void highlightInput(int i) {
        // Focusing the box that is already highlighted does nothing. Otherwise the new box turns
        // pressed and the old one, if any, goes back to normal. For example, moving from 0 to 1
        // swaps the two backgrounds.
        if (i == selectedInput) {
            return;
        }
        inputLayouts[i].setBackgroundResource(R.drawable.edit_login_pressed);
        if (selectedInput != -1) {
            inputLayouts[selectedInput].setBackgroundResource(R.drawable.edit_login_normal);
        }
        selectedInput = i;
    }

    private void initViews(View view) {
        inputCount = (TextView) view.findViewById(R.id.tv_input_count);
        inputCount.setText("0/" + 200);
        imageLoader = new ImageLoader2(activity);

        myFaceHint = (TextView) view.findViewById(R.id.tv_my_face);

        /*学士，硕士，博士*/
        degreeLayouts = new LinearLayout[3];
        // All three degree rows forward their clicks to onClick, which maps each id to its degree
        // index.
        for (int i = 0; i < degreeLayouts.length; i++) {
            degreeLayouts[i] = (LinearLayout) view.findViewById(degreeLayoutIds[i]);
            degreeLayouts[i].setOnClickListener(this);
        }
        degreeIcons = new ImageView[3];
        for (int i = 0; i < degreeIcons.length; i++) {
            degreeIcons[i] = (ImageView) view.findViewById(degreeIconIds[i]);
        }
        degreeDividers = new View[dividerIds.length];
        for (int i = 0; i < degreeDividers.length; i++) {
            degreeDividers[i] = view.findViewById(dividerIds[i]);
        }

        trueNameEdit = (EditText) view.findViewById(R.id.et_truename);
        introEdit = (EditText) view.findViewById(R.id.et_introducation);
        introEdit.addTextChangedListener(this);
        introEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        trueNameLayout = (LinearLayout) view.findViewById(R.id.lay_truename);
        introLayout = (LinearLayout) view.findViewById(R.id.ll_introducation);
        inputLayouts = new LinearLayout[]{trueNameLayout, introLayout};
        inputs = new EditText[]{trueNameEdit, introEdit};
        // Both text boxes report focus to onFocusChange, which drives the box highlighting.
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].setOnFocusChangeListener(this);
        }

        nameIcons = new ImageView[nameIconIds.length];
        for (int i = 0; i < nameIcons.length; i++) {
            nameIcons[i] = (ImageView) view.findViewById(nameIconIds[i]);
        }
        titleHint = (TextView) view.findViewById(R.id.tv_title_prompt);
        SpannableString spannableString = new SpannableString("*");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffff6c6c"));
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleHint.setText("(请认真填写");
        titleHint.append("以下各项，全方位展示自己)");

        faceGrid = (PicGridView) view.findViewById(R.id.iv_cool_face);
        // The adapter starts with no photo list. fillData or setReadOnly fills it later.
        faceAdapter = new PhotoAdapter(this, activity, null, R.layout.item_my_face);
        faceGrid.setAdapter(faceAdapter);

        submitter = new AuthenticationPresenter(activity, this);

        // The fragment always starts in display mode. With no bean loaded yet, that shows the
        // placeholders and the "no photos" hint.
        setReadOnly(true);
    }

    /**
     * Dialog for delete photos in grid view.
     */
    void showDeleteDialog(final FacePhoto photo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.dialog));
        builder.setTitle(null);
        builder.setMessage("确定要删除该照片吗？");
        // The dialog has a confirm button and a cancel button, each handled by its own listener
        // object that receives this fragment.
        builder.setPositiveButton("确定", new PhotoDeleteConfirmListener(this, photo));
        builder.setNeutralButton("取消", new DismissDialogListener(this));
        builder.create().show();
    }

    /**
     * 将认证信息显示到面板
     *
     * @param authentication 认证信息
     */
    public void fillData(AuthenticationBean authentication) {
        this.authentication = authentication;
        // getCurrentGrade fills the name box. If it is blank, the placeholder is written as text
        // rather than as a hint.
        for (int i = 0; i < degreeIcons.length; i++) {
            degreeIcons[i].setBackgroundResource(R.drawable.register_circle_normal);
        }
        selectDegree(authentication.getGoalDegree());
        String truename = authentication.getCurrentGrade();
        if (StringUtils.isNotBlank(truename)) {
            trueNameEdit.setText(truename);
        } else {
            trueNameEdit.setText("未填写");
        }
        String prettyFace = authentication.getPrettyFace();
        if (StringUtils.isNotBlank(prettyFace)) {
            // The list is built by splitting on commas, and split drops trailing empty pieces. For
            // example, "a,b" becomes two non-deletable type-3 photos that replace the adapter's
            // whole list, which drops any add button. If the first piece is empty, as in ",b", the
            // grid is left untouched.
            String[] faces = prettyFace.split(",");
            if (faces.length == 0 || "".equals(faces[0])) {

            } else {
                myFaceHint.setVisibility(View.GONE);
                List<String> facelist = Arrays.asList(faces);
                List<FacePhoto> faceUrls = new ArrayList<FacePhoto>();
                for (int i = 0; i < facelist.size(); i++) {
                    FacePhoto facePhoto = new FacePhoto();
                    facePhoto.setType(3);
                    facePhoto.setPath(facelist.get(i));
                    facePhoto.setDeletable(false);
                    faceUrls.add(facePhoto);
                }
                faceAdapter.setPhotos(faceUrls);
                faceAdapter.notifyDataSetChanged();
            }
        } else {
            myFaceHint.setVisibility(View.VISIBLE);
            myFaceHint.setText("暂无照片");
        }

        String introduction = authentication.getIntroduce();
        if (StringUtils.isNotBlank(introduction)) {
            introEdit.setText(introduction);
        } else {
            introEdit.setHint("未填写");
        }
        trueNameEdit.clearFocus();
    }

    /**
     * Add a photo to the photo grid.
     *
     * @param photo    Photo file path.
     */
    public void addPhoto(String photo, int position) {
        FacePhoto facePhoto = new FacePhoto();
        facePhoto.setType(3);
        facePhoto.setPath(photo);
        // While the grid holds fewer than 4 entries, the last entry is taken to be the add button.
        // It is removed, the photo is appended and a fresh add button follows, so [a, add] becomes
        // [a, b, add].
        if (faceAdapter.getPhotos().size() < 4) {// 不足4项时，用照片替换末尾的添加按钮后再追加添加按钮
            faceAdapter.removePhoto(faceAdapter.getPhotos().size() - 1);
            faceAdapter.addPhoto(facePhoto);
            FacePhoto facePhoto1 = new FacePhoto();
            facePhoto1.setResId(R.drawable.btn_add_photo);
            facePhoto1.setType(0);// 设置为添加按钮
            facePhoto1.setId(1L);
            faceAdapter.addPhoto(facePhoto1);
        } else {
            faceAdapter.removePhoto(3);
            faceAdapter.addPhoto(facePhoto);
        }
    }

    /**
     * @param readOnly true：只读展示；false：进入编辑
     */
    public void setReadOnly(boolean readOnly) {
        // highlightDegree reads editing, so degree taps only work after setReadOnly(false).
        editing = !readOnly;
        // In read-only mode, blank fields show the placeholder. The edit branch below writes ""
        // instead, so the placeholder never becomes editable text that submit would send.
        if (readOnly) {
            trueNameEdit.setEnabled(false);
            if (authentication == null) {
                trueNameEdit.setText("未填写");
                introEdit.setHint("未填写");
            } else {
                String truename = authentication.getCurrentGrade();
                if (StringUtils.isNotBlank(truename)) {
                    trueNameEdit.setText(truename);
                } else {
                    trueNameEdit.setText("未填写");
                }
                String introduction = authentication.getIntroduce();
                if (StringUtils.isNotBlank(introduction)) {
                    introEdit.setText(introduction);
                } else {
                    introEdit.setHint("未填写");
                }
            }
            introEdit.setEnabled(false);
            for (int i = 0; i < degreeDividers.length; i++) {
                degreeDividers[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < nameIcons.length; i++) {
                nameIcons[i].setVisibility(View.GONE);
            }
            trueNameLayout.setBackgroundResource(R.drawable.edit_login_normal);
            introLayout.setBackgroundResource(R.drawable.edit_login_normal);
            titleHint.setVisibility(View.GONE);
            setPhotosDeletable(false);
            if (authentication != null) {
                selectDegree(authentication.getGoalDegree());
            }
            // Only the last entry is checked. If it is not a photo, it is the add button and gets
            // removed. A grid left empty then shows the "no photos" hint.
            List<FacePhoto> facePhotos = faceAdapter.getPhotos();
            if (facePhotos != null && facePhotos.size() > 0) {
                FacePhoto facePhoto = facePhotos.get(facePhotos.size() - 1);
                if (facePhoto.getType() != 3) {
                    faceAdapter.getPhotos().remove(facePhoto);
                    faceAdapter.notifyDataSetChanged();
                }
                if (faceAdapter.getPhotos().size() == 0) {
                    myFaceHint.setVisibility(View.VISIBLE);
                    myFaceHint.setText("暂无照片");
                }
            } else {
                myFaceHint.setVisibility(View.VISIBLE);
                myFaceHint.setText("暂无照片");
            }
        } else {
            trueNameEdit.setEnabled(true);
            if (authentication == null) {
                trueNameEdit.setText("");
                introEdit.setText("");
            } else {
                String truename = authentication.getCurrentGrade();
                if (StringUtils.isNotBlank(truename)) {
                    trueNameEdit.setText(truename);
                } else {
                    trueNameEdit.setText("");
                }
                String introduction = authentication.getIntroduce();
                if (StringUtils.isNotBlank(introduction)) {
                    introEdit.setText(introduction);
                } else {
                    introEdit.setText("");
                }
            }
            introEdit.setEnabled(true);
            for (int i = 0; i < degreeDividers.length; i++) {
                degreeDividers[i].setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < nameIcons.length; i++) {
                nameIcons[i].setVisibility(View.GONE);
            }
            titleHint.setVisibility(View.VISIBLE);
            setPhotosDeletable(true);
            myFaceHint.setVisibility(View.GONE);
            List<FacePhoto> facePhotos = faceAdapter.getPhotos();
            // An add button is appended only when the last entry is a photo and fewer than 4
            // entries exist. Four photos get none, and an empty grid gets a single add button.
            if (facePhotos != null && facePhotos.size() > 0) {
                FacePhoto facePhoto = facePhotos.get(facePhotos.size() - 1);
                if (facePhoto.getType() == 3 && facePhotos.size() < 4) {
                    FacePhoto facePhoto1 = new FacePhoto();
                    facePhoto1.setType(0);
                    facePhoto1.setResId(R.drawable.btn_add_photo);
                    facePhoto1.setId(1L);
                    faceAdapter.addPhoto(facePhoto1);
                }
            } else {
                FacePhoto facePhoto = new FacePhoto();
                facePhoto.setType(0);
                facePhoto.setResId(R.drawable.btn_add_photo);
                facePhoto.setId(1L);
                faceAdapter.addPhoto(facePhoto);
                faceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 提交数据
     */
    public void submit() {
        // The existing bean is updated in place, or a new one is created when nothing was loaded.
        if (authentication == null) {
            authentication = new AuthenticationBean();
        }
        if (selectedDegree != -1) {
            authentication.setGoalDegree(degreeNames[selectedDegree]);
        } else {
            authentication.setGoalDegree("");
        }
        // The name and introduction are trimmed, so text made only of spaces is sent as "".
        authentication.setCurrentGrade(trueNameEdit.getText().toString().trim());
        authentication.setPrettyFace(collectFaces());
        authentication.setIntroduce(introEdit.getText().toString().trim());
        submitter.submitInfo(authentication, 2);
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is stored before initViews runs, because the image loader, adapter,
        // presenter and delete dialog are all built from it.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_bachelor:
                highlightDegree(0);
                break;
            case R.id.ll_master:
                highlightDegree(1);
                break;
            case R.id.ll_doctor:
                highlightDegree(2);
                break;
            case R.id.tv_confirm:
                // The button is disabled before submit, and a runnable is posted to run 1000 ms
                // later, so a repeated tap in the meantime is not handled.
                confirmButton.setEnabled(false);
                submit();
                confirmButton.postDelayed(new IntroductionEnableRunnable(this), 1000);
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_my_introducation, null);
        initViews(view);
        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is handled. A box that loses focus keeps its highlight until the
        // other box gains focus.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_truename:
                    highlightInput(0);
                    break;
                case R.id.et_introducation:
                    highlightInput(1);
                    break;
            }
        }
    }

    /**
     * 高亮学历
     */
    private void highlightDegree(int i) {
        // Tapping the current degree changes nothing, so taps can switch between degrees but never
        // clear back to -1. For example, going from 0 to 2 turns icon 2 pressed and icon 0 normal.
        if (!editing || i == selectedDegree) {
            return;
        }
        degreeIcons[i].setBackgroundResource(R.drawable.register_circle_pressed);
        if (selectedDegree != -1) {
            degreeIcons[selectedDegree].setBackgroundResource(R.drawable.register_circle_normal);
        }
        selectedDegree = i;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
