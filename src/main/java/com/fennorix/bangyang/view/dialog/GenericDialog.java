/*
 * Base full-screen dialog that supplies a frame with a title row, a title line, a content area,
 * three buttons and close/return buttons, plus one click handler for them. The constructor
 * inflates the frame and looks up every view before binding listeners. Subclasses either place
 * their own layout in the middle through setContentLayout, which keeps the frame, or call
 * setContentView, which replaces the frame entirely. Subclass onClick overrides can call this one
 * so the frame buttons keep working.
 */
package com.fennorix.bangyang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fennorix.bangyang.R;

public class GenericDialog extends Dialog implements View.OnClickListener {

    private static GenericDialog currentDialog;
    private LinearLayout rootLayout, topLayout, titleLayout, contentLayout, bottomLayout;
    private View titleLine;
    private HandyTextView titleView, messageView;
    private Button button1, button2, button3;
    private Context context;
    private DialogInterface.OnClickListener listener1, listener2, listener3;
    /**
     * Public and reachable from subclasses, and ConfirmDialog hides it; clicking it dismisses the
     * dialog.
     */
    public LinearLayout closeButton;
    private LinearLayout returnButton;

    public GenericDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        this.context = context;

        setContentView(R.layout.common_dialog_generic);
        // initViews must run before bindListeners, because bindListeners dereferences the button
        // fields that initViews fills.
        initViews();
        bindListeners();
        // The back key and touches outside the window both close the dialog, unless a subclass
        // changes these settings later.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_root);
        topLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_top);
        titleLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_title);
        titleView = (HandyTextView) findViewById(R.id.dialog_generic_htv_title);
        titleLine = findViewById(R.id.dialog_generic_view_titleline);
        contentLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_content);
        messageView = (HandyTextView) findViewById(R.id.dialog_generic_htv_message);
        bottomLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_bottom);
        button1 = (Button) findViewById(R.id.dialog_generic_btn_button1);
        button2 = (Button) findViewById(R.id.dialog_generic_btn_button2);
        button3 = (Button) findViewById(R.id.dialog_generic_btn_button3);
        closeButton = (LinearLayout) findViewById(R.id.close_button);
        returnButton = (LinearLayout) findViewById(R.id.return_button);

        rootLayout.setVisibility(View.VISIBLE);
        setTitleLineVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    /**
     * 设置Dialog中间的内容层
     */
    public void setContentLayout(int resid) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied, so the content area's defaults take over.
        View view = LayoutInflater.from(this.context).inflate(resid, null);
        // Any previous content is removed first, so repeated calls leave exactly one content view.
        if (contentLayout.getChildCount() > 0)
            contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * 设置TitleLine
     */

    public void setTitleLineVisibility(int resid) {
        // Takes a View visibility constant such as View.GONE, not a resource id.
        titleLine.setVisibility(resid);
    }

    @Override
    public void onClick(View view) {
        // Buttons 1 to 3 report indices 0, 1 and 2 to their DialogInterface listeners without
        // closing the dialog. Only the close button dismisses here, and other ids, including the
        // return button, fall to default.
        switch (view.getId()) {
            case R.id.dialog_generic_btn_button1:
                if (listener1 != null) {
                    listener1.onClick(currentDialog, 0);
                }
                break;
            case R.id.dialog_generic_btn_button2:
                if (listener2 != null) {
                    listener2.onClick(currentDialog, 1);
                }
                break;
            case R.id.dialog_generic_btn_button3:
                if (listener3 != null) {
                    listener3.onClick(currentDialog, 2);
                }
                break;
            case R.id.close_button:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title hides the whole title row instead of showing an empty one.
        if (title != null) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

}
