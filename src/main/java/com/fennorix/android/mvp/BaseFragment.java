/*
 * Fragment counterpart of BaseActivity's LoadingView. Its loading dialog can be cancelled with
 * back, and its toasts are posted to the UI thread through ShowToastRunnable, which replaces the
 * last toast kept here.
 */
package com.fennorix.android.mvp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment implements LoadingView{

    /**
     * Package-private so ShowToastRunnable can cancel and replace it.
     */
    Toast toast = null;
    private ProgressDialog progressDialog = null;

    @Override
    public void onProgress(int current, int max) {

    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showToast(final String message) {
        // Silently skipped while the fragment has no activity.
        if (getActivity() != null)
            getActivity().runOnUiThread(new ShowToastRunnable(this, message));
    }

    @Override
    public void showLoading(String message) {
        try {
            hideLoading();
            if (TextUtils.isEmpty(message)) {
                message = "正在加载...";
            }
            // Cancelable, so back can close it. The field still holds it until hideLoading runs.
            progressDialog = ProgressDialog.show(getActivity(), null, message,
                    false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
