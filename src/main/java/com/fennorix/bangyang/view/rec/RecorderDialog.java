/*
 * Recording overlay that builds a fresh Dialog from the recorder layout on each show and switches
 * between the recording, cancel and too-short hints. Every update method acts only while the
 * dialog is showing, so calls made before show or after dismiss are ignored.
 */
package com.fennorix.bangyang.view.rec;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.bangyang.R;

public class RecorderDialog {

    private ImageView iconView, volumeView;
    private TextView messageText;
    private Context context;
    private Dialog dialog;

    public RecorderDialog(Context context) {
        super();
        this.context = context;
    }

    public void show() {
        // Any dialog still showing is closed first, so at most one overlay is on screen.
        dismiss();
        dialog = new Dialog(context, R.style.Theme_Recorder_dialog);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_recorder, null);
        messageText = (TextView) view.findViewById(R.id.tx_msg);
        iconView = (ImageView) view.findViewById(R.id.img_recorder_icon);
        volumeView = (ImageView) view.findViewById(R.id.img_voice);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 设置音量等级
     */
    public void setVolumeLevel(int resid) {
        if (dialog != null && dialog.isShowing()) {
            // Looks up a drawable named 'v' plus the level at run time. With RecorderHandler's
            // factor of 7 the level runs from 1 to 7, so level 4 selects the drawable named v4.
            int id = context.getResources().getIdentifier("v" + resid, "drawable", context.getPackageName());
            volumeView.setImageResource(id);
        }
    }

    public void showCancelHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setImageResource(R.drawable.cancel);
            // The volume meter is hidden here and shown again by showRecordingHint.
            volumeView.setVisibility(View.GONE);
            messageText.setText("松开手指，取消发送");
        }
    }

    public void showTooShortHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setImageResource(R.drawable.voice_to_short);
            volumeView.setVisibility(View.GONE);
            messageText.setText("录音时间过短");
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Nulling the field makes later hint and volume calls do nothing until the next show.
            dialog = null;
        }
    }

    public void showRecordingHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setImageResource(R.drawable.recorder);
            volumeView.setVisibility(View.VISIBLE);
            messageText.setText("手指上滑，取消发送");
        }
    }


}
