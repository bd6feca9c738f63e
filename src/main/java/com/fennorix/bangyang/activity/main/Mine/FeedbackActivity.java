/*
 * Collects one feedback entry: a type picked from a popup list, a text of at most 50 characters
 * and an optional contact, which are then handed to the presenter. loadData finds the views in the
 * layout that initViews set, wires their listeners, builds the popup list and creates the
 * presenter. The popup keeps two indexes. pendingIndex is the choice still open in the popup, and
 * selectedIndex is the choice confirmed with OK. Only selectedIndex reaches the label and the
 * submitted data. finishFeedback closes the screen.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.NameSelectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: FeedbackActivity
 * Description:意见反馈
 */
public class FeedbackActivity extends EduActivity implements FeedbackView, TextWatcher {
    private RelativeLayout feedbackTypeLayout;//反馈类型选择布局
    private TextView titleView;
    private TextView feedbackTypeText;//反馈类型
    private EditText contentEdit;//反馈内容
    private TextView commitView;//提交按钮
    private EditText contactsEdit;//联系方式
    private FeedbackPresenter presenter;
    /**
     * The popup object exists from construction, but it has no size, content or list until
     * initTypePopup configures it from loadData.
     */
    private PopupWindow typePopup = new DimPopupWindow(this);
    private View popupView;
    List<NameSelectionBean> feedbackTypes;
    FeedbackTypeAdapter typeAdapter;

    RelativeLayout contentLayout;
    RelativeLayout contactsLayout;
    /**
     * The position in this array is the type value that gets submitted, and selectedIndex and
     * pendingIndex index into it. Reordering or inserting entries changes the number sent for each
     * type.
     */
    String[] feedbackTypeNames = {
            "功能意见",
            "页面意见",
            "我的新功能",
            "操作意见",
            "流量意见",
            "其他"};
    private TextView countText;
    /**
     * pendingIndex is package-visible and both indexes start at 0, which matches the first entry
     * being flagged selected and shown on the label.
     */
    int pendingIndex = 0;
    private int selectedIndex = 0;


    /**
     * The attributes object only takes effect once it is passed back through setAttributes, so
     * both steps are needed.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.0-1.0
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 选择反馈类型POPUP
     */
    private void initTypePopup() {
        // getDimension returns pixels as a float, and the cast drops any fraction.
        int popWidth = (int) this.getResources().getDimension(R.dimen.DIMEN_500PX);
        int popHeight = (int) this.getResources().getDimension(R.dimen.DIMEN_630PX);
        typePopup.setWidth(popWidth);
        typePopup.setHeight(popHeight);
        typePopup.setAnimationStyle(R.style.PopupAnimation);
        // 下面两句设置了点其他地方popupwindow消失，必须先于showAtLocation
        typePopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        typePopup.setFocusable(true);
        popupView = View.inflate(this, R.layout.popup_choose_type, null);
        ListView listView = (ListView) popupView.findViewById(R.id.list_view);
        TextView cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView okView = (TextView) popupView.findViewById(R.id.tv_ok);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        feedbackTypes = new ArrayList<>();
        // Only index 0 starts selected, which matches selectedIndex 0 and the label text set in
        // loadData.
        for (int i = 0; i < feedbackTypeNames.length; i++) {
            NameSelectionBean bean = new NameSelectionBean();
            if (i == 0) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
            bean.setName(feedbackTypeNames[i]);
            feedbackTypes.add(bean);
        }
        // The adapter receives the same list object. The flag changes made in onClickEvent act on
        // that list rather than on a copy built here.
        typeAdapter = new FeedbackTypeAdapter(this, this, feedbackTypes, R.layout.item_feedback_type);
        listView.setAdapter(typeAdapter);
        typePopup.setContentView(popupView);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The 50 here must match the LengthFilter limit in loadData, so typing 12 characters shows
        // "12/50" and the count never passes "50/50".
        countText.setText(s.toString().length() + "/" + 50);
    }

    @Override
    public void loadData() {

        feedbackTypeLayout = (RelativeLayout) findViewById(R.id.rl_feedback_type);
        feedbackTypeLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("意见反馈");
        contentLayout = (RelativeLayout) findViewById(R.id.rl_feedback_content);
        feedbackTypeText = (TextView) findViewById(R.id.tv_feedback_type);
        feedbackTypeText.setText(feedbackTypeNames[0]);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        contentEdit.setOnFocusChangeListener(new FeedbackButtonFocusListener(this));
        // Input is capped at 50 characters, which keeps the counter's maximum true.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        contentEdit.addTextChangedListener(this);
        commitView = (TextView) findViewById(R.id.tv_commit_feedback);
        commitView.setOnClickListener(this);
        contactsLayout = (RelativeLayout) findViewById(R.id.rl_feedback_contacts);
        contactsEdit = (EditText) findViewById(R.id.et_contacts);
        contactsEdit.setOnFocusChangeListener(new FeedbackSecondaryFocusListener(this));
        // This must run before any click on the type row, because onClickEvent walks
        // feedbackTypes, which only exists after this call.
        initTypePopup();
        presenter = new FeedbackPresenter(this, this);
        // countText is looked up after the text watcher is attached. This only works because
        // nothing changes the content text in between, since afterTextChanged would read a null
        // countText.
        countText = (TextView) findViewById(R.id.tv_feedback_count);
        countText.setText("0/" + 50);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void finishFeedback() {
        finish();
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_feedback_type://点击选择类型栏目
                KeyboardUtils.hideSoftInput(this);
                // Opening the popup drops any unconfirmed tap and re-flags the list, so it opens
                // on the last confirmed type.
                pendingIndex = selectedIndex;
                for (int i = 0; i < feedbackTypes.size(); i++) {
                    feedbackTypes.get(i).setSelected(i == selectedIndex);
                }
                typePopup.showAtLocation(feedbackTypeLayout, Gravity.CENTER, 0, 0);
                feedbackTypeLayout.setFocusable(true);
                // Both input boxes go back to their normal background while the popup has focus.
                contentLayout.setBackgroundResource(R.drawable.btn_feedback_normal);
                contactsLayout.setBackgroundResource(R.drawable.btn_feedback_normal);
                break;
            case R.id.tv_commit_feedback://提交
                String content = contentEdit.getText().toString();
                String contacts = contactsEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content.trim())) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The type goes to the presenter as the decimal string of the confirmed
                // selectedIndex, so the third entry, index 2, is sent as "2". Contacts are trimmed;
                // content is trimmed only for the empty check, so content of only spaces is refused.
                presenter.submitFeedback("" + selectedIndex, contacts, content);
                break;
            // Cancel rebuilds the popup choice and its flags from selectedIndex so that the next
            // opening shows, and OK takes, the last confirmed type, not the one just tapped.
            case R.id.tv_cancel:
                typePopup.dismiss();
                pendingIndex = selectedIndex;
                for (int i = 0; i < feedbackTypeNames.length; i++) {
                    if (i == selectedIndex) {
                        feedbackTypes.get(i).setSelected(true);
                    } else {
                        feedbackTypes.get(i).setSelected(false);
                    }
                }
                break;
            case R.id.tv_ok:
                // OK is the only place the tentative choice becomes the confirmed one. For
                // example, a pending 3 sets the label to the fourth name, and a later submit sends
                // "3".
                selectedIndex = pendingIndex;
                feedbackTypeText.setText(feedbackTypeNames[pendingIndex]);
                typePopup.dismiss();
                break;

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
