/*
 * Upload callback for one dynamic image. It forwards byte progress to the publish view. On success
 * it wraps the returned path and ids in a FacePhoto and hands it to showResult; a failed result or
 * a transport failure ends in a toast.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

import org.apache.http.Header;

class ImageUploadHandler extends HttpResponseHandler {


    final PublishDynamicPresenter presenter;
    ImageUploadHandler(PublishDynamicPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;

    }
    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.publishView.showToast("消息发送失败." + response.getResMsg());
        } else {
            String faceImageUrl = response.getString("path");
            FacePhoto facePhoto = new FacePhoto();
            // The creation time is the local clock, in milliseconds, at the moment the response
            // arrives, not a server value.
            facePhoto.setCreateTime(System.currentTimeMillis());
            facePhoto.setType(3);
            facePhoto.setIds(response.getString("ids"));
            facePhoto.setPath(faceImageUrl);
            presenter.publishView.showResult(facePhoto);
        }
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
        // Reports 100 of 100 so the progress display reaches its end even though the upload
        // failed.
        presenter.publishView.onProgress(100, 100);
        presenter.publishView.showToast("图片发送失败");
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
       presenter.publishView.onProgress(bytesWritten, totalSize);
    }
}
