/*
 * TextView that shows an empty string instead of null. TextView's other setText overloads route to
 * the two-argument version overridden here, so the substitution also covers plain setText calls.
 */
package com.fennorix.bangyang.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 防止setText(null)的报错，将null转成空字串
 *
 */
public class HandyTextView extends TextView {

	public HandyTextView(Context context) {
		super(context);
	}

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
    	if(text==null){
    		text = "";
    	}
    	super.setText(text, type);
    }
}
