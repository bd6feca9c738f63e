/*
 * Abstract activity that fixes the setup order: window features first, then initViews, then
 * loadData. Every View click it listens to is routed to onClickEvent.
 */
package com.fennorix.android.mvp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class EduActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Read only in onCreate, so a subclass must set it before super.onCreate, for example in a
     * field initializer.
     */
    public boolean fullScreen;

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);//要在setContentView之前被调用
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);//要在setContentView之前被调用
        }
    }

    public abstract void loadData();

    public abstract void initViews();

    /**
     * Lets subclasses pass this as the listener and handle clicks in onClickEvent.
     */
    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    public abstract void onClickEvent(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches drop the title bar; only the true branch also sets the fullscreen flag.
        if (fullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }
        initViews();
        loadData();
    }
}
