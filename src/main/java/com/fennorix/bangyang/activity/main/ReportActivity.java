/*
 * Screen where a user writes and submits a report about a piece of content whose id and type
 * arrive as intent extras. initViews sets the layout and reads the extras. loadData then looks up
 * the views, wires the buttons and the 50-character input with its counter, and creates the
 * presenter, so it has to run after initViews. Submitting sends the trimmed text through
 * ReportPresenter, which closes the screen through closeView once the server accepts it. Leaving
 * by the back button or the back key asks for confirmation only when some text has been typed.
 */
package com.fennorix.bangyang.activity.main;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.R;

import java.util.Timer;

public class ReportActivity extends EduActivity implements TextWatcher,ReportCloseView {
    EditText inputEditText;
    private String informType;
    private ReportPresenter presenter;
    private String contentId;
    private TextView countText;

    private void showDiscardDialog() {
        // The confirm button discards the report and finishes the screen; the neutral button only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        builder.setTitle(null);
        builder.setMessage("确定要放弃举报吗？");
        builder.setPositiveButton("确定",new DiscardClickListener(this));
        builder.setNeutralButton("取消",new CancelClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void handleExit() {
        // Trimming first means input made only of spaces counts as empty, so the screen closes
        // without asking.
        String text = inputEditText.getText().toString().trim();
        if(!TextUtils.isEmpty(text)){
            showDiscardDialog();
        }else{
            finish();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts the raw text, spaces included, so typing 12 characters shows "12/50"; the length
        // filter keeps this at 50/50 or below.
        countText.setText(editable.toString().length() + "/50");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void initViews(){
        setContentView(R.layout.activity_report);
        contentId = getIntent().getStringExtra("contentID");
        informType = getIntent().getStringExtra("informType");
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void loadData() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("举报");
        findViewById(R.id.btn_report).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        inputEditText = (EditText) findViewById(R.id.et_add_content);
        inputEditText.addTextChangedListener(this);
        // LengthFilter drops characters beyond 50, pasted text included.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter((50))});
        countText = (TextView) findViewById(R.id.tv_report_count);
        countText.setText("0/50");

        // Opens the keyboard 280 ms later on the Timer's thread. ShowKeyboardTask reads
        // inputEditText, so the field has to be assigned before this line.
        new Timer().schedule(new ShowKeyboardTask(this),280);
        presenter = new ReportPresenter(this, this);
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onClickEvent(View v) {
        String content;
        switch (v.getId()){
            case R.id.btn_back:
                handleExit();
                break;
            case R.id.btn_report:
                // The trimmed text is what gets sent, so leading and trailing spaces never reach
                // the request.
                content = inputEditText.getText().toString().trim();
                if (DateUtil.isEmpty(content)){
                    DateUtil.showToast(this, "内容不能为空");
                }else{
                    KeyboardUtils.hideKeyboard(this);
                    presenter.submitReport(contentId, informType, content);
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
