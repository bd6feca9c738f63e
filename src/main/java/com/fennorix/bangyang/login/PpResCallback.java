/*
 * Confirms a binding made by AuthenticationPresenter.bindPpRes: on success the ppResId given at
 * construction is copied into AppSession, on failure the server message is toasted.
 */
package com.fennorix.bangyang.login;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.db.AppSession;

class PpResCallback extends ResponseHandler {
    final AuthenticationPresenter presenter;
    final String ppResId;

    PpResCallback(AuthenticationPresenter presenter, final String ppResId) {
        // No loading view is handed to the base, unlike the other callbacks here.
        this.presenter = presenter;
        this.ppResId = ppResId;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.view.showToast(response.getResMsg());
        } else {
            AppSession.setPpResId(ppResId);
        }
    }
}
