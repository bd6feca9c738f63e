/*
 * Click listener that closes the given MemberDynamicInfoActivity; used there for the title bar's
 * back button.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MemberDynamicInfoActivity activity;

    BackClickListener(MemberDynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
