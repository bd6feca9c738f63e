/*
 * Handles the upload started by AuthenticationPresenter.sendImage. Byte progress is forwarded to
 * the view as it arrives, and on success the returned ids are passed to setFieldValue together
 * with the caller's type. A server-side failure toasts the server message; a transport failure
 * forces the progress to its end and toasts a fixed message.
 */
package com.fennorix.bangyang.login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

import org.apache.http.Header;

class ImageUploadCallback extends ResponseHandler {

    final AuthenticationPresenter presenter;
    /**
     * Caller's tag for which field the upload fills; handed back to the view unchanged.
     */
    final int type;

    ImageUploadCallback(AuthenticationPresenter presenter, LoadingView loading, int type) {
        super(loading);
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.view.showToast("消息发送失败." + response.getResMsg());
        } else {
            String path = response.getString("path");
            FacePhoto facePhoto = new FacePhoto();
            long currentTime = System.currentTimeMillis();
            facePhoto.setTime(currentTime);
            facePhoto.setType(3);
            String ids = response.getString("ids");
            facePhoto.setIds(response.getString("ids"));
            facePhoto.setPath(path);
            // The ids string from the reply is what the view stores for the field tagged by type.
            presenter.view.setFieldValue(ids, type);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
        // Reporting 100 of 100 drives the view's progress to completion so it does not stay
        // partway after a failure.
        presenter.view.onProgress(100, 100);
        presenter.view.showToast("图片发送失败");
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        presenter.view.onProgress(bytesWritten, totalSize);
    }
}
