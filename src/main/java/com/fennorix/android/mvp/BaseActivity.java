/*
 * Base FragmentActivity that meets LoadingView with one blocking progress dialog at a time and
 * sends toasts through DateUtil.showToast. On creation it records the application context in
 * UserSession, and it hides the soft keyboard on touches the activity itself receives. Each
 * showLoading replaces any earlier dialog, and onDestroy dismisses whatever is still showing.
 */
package com.fennorix.android.mvp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fennorix.android.service.UserSession;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.KeyboardUtils;

public class BaseActivity extends FragmentActivity implements LoadingView {
    /**
     * The toast is static and shared by every BaseActivity; the loading dialog belongs to
     * each activity.
     */
    private static Toast toast = null;
    private Dialog progressDialog = null;

    @Override
    public void onProgress(int current, int max) {

    }

    @Override
    public void hideLoading() {
        // The null check lets hideLoading be called repeatedly, and clearing the field stops a
        // dismissed dialog from being dismissed twice.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showToast(String message) {
        DateUtil.showToast(this,message);
    }

    @Override
    public void showLoading(String message) {
        try {
            // Dismisses any earlier dialog first, so only one is ever shown.
            hideLoading();
            if (TextUtils.isEmpty(message)) {
                message = "正在加载...";
            }
            // Not cancelable, so only hideLoading or onDestroy closes it. Exceptions from show are
            // printed, not thrown.
            progressDialog = ProgressDialog.show(this, null, message, false,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it can serve directly as a click handler.
     */
    public void back(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UserSession keeps only the first non-null context it is given.
        UserSession.initContext(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, since a dialog still showing at
        // destroy leaks its window.
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach this method.
        KeyboardUtils.hideKeyboard(this);
        return super.onTouchEvent(event);
    }
}
