/*
 * Yes/no confirmation dialog that places a message and two buttons inside the generic frame and
 * forwards each choice to an optional listener. The constructor inflates its layout into the
 * frame's content area, so the base frame stays, and it hides the frame's close button.
 * setMessage, setOkListener and setCancelListener can be called in any order before the user
 * clicks. Either button notifies its listener, if one is set, and then dismisses the dialog.
 */
package com.fennorix.bangyang.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zqjar.utils.LogUtil;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.R;

/**
 * 确认框
 *
 */
public class ConfirmDialog extends GenericDialog {

    private Button cancelButton, okButton;

    private TextView messageText;

    private ConfirmListener okListener;

    private CancelListener cancelListener;

    public ConfirmDialog(Context context) {
        super(context);
        // Unlike setContentView, setContentLayout keeps the generic layout and swaps only its
        // middle area, so the lookups below search the whole frame.
        setContentLayout(R.layout.zqdialog);
        cancelButton = (Button) this.findViewById(R.id.dialog_button_cancel);
        okButton = (Button) this.findViewById(R.id.dialog_button_ok);
        messageText = (TextView) this.findViewById(R.id.message);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Hidden so the dialog closes only through the two buttons, the back key or a touch
        // outside, which the base constructor enables.
        closeButton.setVisibility(View.GONE);

    }

    public void setOkListener(ConfirmListener listener) {
        this.okListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; it does nothing for these two button ids, so the
        // cases below decide the outcome.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_button_cancel:
                // A null listener just means the dialog closes without notifying anyone.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                this.dismiss();
                LogUtil.info("确定sing", AppConfig.threadCount);
                break;
            case R.id.dialog_button_ok:
                if (okListener != null) {
                    okListener.onConfirm();
                }
                LogUtil.info("返回sing", AppConfig.threadCount);
                this.dismiss();
                break;
            default:
                break;
        }

    }

}
