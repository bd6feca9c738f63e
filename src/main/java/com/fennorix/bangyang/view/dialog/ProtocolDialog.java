/*
 * Shows the registration agreement from a bundled HTML asset in a WebView, replacing the generic
 * frame with its own layout. The page loads once, in the constructor, and the close text dismisses
 * the dialog through DismissClickListener.
 */
package com.fennorix.bangyang.view.dialog;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennorix.bangyang.R;

/**
 * 注册协议
 */
public class ProtocolDialog extends GenericDialog {

    private WebView protocolWebView;
    private TextView closeText;

    public ProtocolDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_protocol);
        protocolWebView = (WebView) this.findViewById(R.id.web_protocol);
        protocolWebView.getSettings().setJavaScriptEnabled(true);
        protocolWebView.loadUrl("file:///android_asset/protocol.html");
        closeText = (TextView) this.findViewById(R.id.tv_close);
        closeText.setOnClickListener(new DismissClickListener(this));

    }
}
