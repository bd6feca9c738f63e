/*
 * Clickable span for a user name that draws it in a fixed opaque colour at 12 sp without
 * underline; a tap only shows a short toast.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.fennorix.android.util.ScreenUtil;

public class UserNameSpan extends ClickableSpan {
    String text;
    Context context;

    public UserNameSpan(String text, Context context) {
        super();
        this.text = text;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Toast.makeText(context,"跳转",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setARGB(255, 76, 137, 204);
        // The size is converted from 12 sp to pixels with the span's context, so it follows the
        // device's scaling.
        ds.setTextSize(ScreenUtil.sp2px(context, 12.0F));
    }
}
