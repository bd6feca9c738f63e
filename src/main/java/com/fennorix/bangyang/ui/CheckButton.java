/*
 * A Button that shows a checked or unchecked state by swapping its background drawable. Setting
 * the state also reports it to an optional ViewCallback: onViewAttached when checked,
 * onViewDetached when unchecked.
 */
package com.fennorix.bangyang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.fennorix.bangyang.R;

public class CheckButton extends Button {
    private boolean checked =false;
    private ViewCallback checkedStateListener;

    public CheckButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckButton(Context context) {
        super(context);
    }

    /**
     * The background is set and the listener is notified on every call, even when the state does
     * not change, so repeated calls fire repeated callbacks.
     */
    public void setIsChecked(boolean isChecked){
        checked=isChecked;
        if(checked){
            this.setBackgroundResource(R.drawable.ic_checked);
            if(checkedStateListener!=null){
                checkedStateListener.onViewAttached(this);
            }
        }else{
            this.setBackgroundResource(R.drawable.ic_unchecked);
            if(checkedStateListener!=null){
                checkedStateListener.onViewDetached(this);
            }
        }
    }
    /**
     * A null callback is ignored, so a registered listener stays in place and cannot be cleared
     * this way.
     */
    public void setOnCheckedStateChangeListener(ViewCallback callback){
        if(callback!=null){
            checkedStateListener =callback;
        }
    }
}
