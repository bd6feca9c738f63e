/*
 * Shows a captcha image with an input box and reports a valid four-character entry to a
 * RegisterStatusView. The constructor replaces the generic dialog frame with its own layout and
 * routes the confirm, refresh and close views to onClick. Both show and each refresh reload the
 * image from a URL built from the session's user id. On confirm, validateInput stores the trimmed
 * text in inputCode before the callback reads it.
 */
package com.fennorix.bangyang.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Login.RegisterStatusView;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.ImageLoader2;

import org.apache.commons.lang3.StringUtils;

/**
 * 验证码对话框
 */
public class CodeDialog extends GenericDialog {


    private EditText codeEditText;
    private ImageView codeImage, refreshCodeView, dismissView;
    private Button confirmButton;
    private Context context;
    private RegisterStatusView callback;
    private String inputCode;
    /**
     * Appended as a query string on each refresh so every request URL differs: the first refresh
     * adds ?1, the second ?2, while show itself uses the bare URL.
     */
    private int refreshCount = 0;
    private ImageLoader2 imageLoader;

    /**
     * setContentView swaps in the dialog_code layout. The captcha image is loaded from a URL built
     * from the current user id, past the caches, each time the dialog is shown.
     */
    public CodeDialog(Context context, RegisterStatusView callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        imageLoader = new ImageLoader2(context);
        setContentView(R.layout.dialog_code);
        codeEditText = (EditText) this.findViewById(R.id.et_code_intput);
        codeImage = (ImageView) this.findViewById(R.id.iv_code);
        refreshCodeView = (ImageView) this.findViewById(R.id.iv_fresh_code);
        refreshCodeView.setOnClickListener(this);
        dismissView = (ImageView) this.findViewById(R.id.iv_dialog_dismiss);
        dismissView.setOnClickListener(this);
        confirmButton = (Button) this.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void show() {
        imageLoader.reloadImage(codeImage, com.fennorix.api.ApiUrls.getScUrl(AppSession.getUserId()));
        super.show();
    }

    /**
     * Returns true only for a trimmed entry of exactly four characters and keeps it in inputCode;
     * blank text or any other length shows a toast and returns false. Example: ' 12ab ' becomes
     * '12ab' and passes, while 'abc' fails the length check.
     */
    public boolean validateInput() {
        inputCode = codeEditText.getText().toString().trim();
        if (StringUtils.isBlank(inputCode)) {
            Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (inputCode.length() != 4) {
            Toast.makeText(context, "请输入正确格式的验证码", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (validateInput()) {
                    // Clearing the box does not affect the callback, because inputCode already
                    // holds the string read in validateInput; the next opening starts empty.
                    codeEditText.setText("");
                    callback.showMessage(inputCode);
                    this.dismiss();
                }
                break;
            case R.id.iv_fresh_code:
                refreshCount++;
                imageLoader.reloadImage(codeImage, com.fennorix.api.ApiUrls.getScUrl(AppSession.getUserId()) + "?" + refreshCount);
                break;
            case R.id.iv_dialog_dismiss:
                this.dismiss();
                // Closing also clears any partial entry so it does not reappear on the next
                // opening.
                codeEditText.setText("");
                break;
            default:
                break;
        }
        // The base handler runs after every click, but it only acts on the generic frame's own
        // button ids, so clicks from this layout pass through it unchanged.
        super.onClick(view);
    }


}
