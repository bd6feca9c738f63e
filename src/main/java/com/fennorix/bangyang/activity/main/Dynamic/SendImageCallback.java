/*
 * Handles the reply to DynamicPresenter.sendImage. On success it wraps the returned path and ids
 * in a FacePhoto, stamped with the current time and type 3, and hands it to the view's showResult.
 * On an unsuccessful reply or a transport failure it shows a toast. Upload progress is forwarded
 * to the view, and a failure first reports progress as 100 of 100.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import org.apache.http.Header;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

class SendImageCallback extends ResponseHandler {
    final DynamicPresenter presenter;

    SendImageCallback(DynamicPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if (response.isSucceed()) {
            //得到地址
            String key = response.getString("path");
            FacePhoto facePhoto = new FacePhoto();
            facePhoto.setTime(System.currentTimeMillis());
            facePhoto.setType(3);
            facePhoto.setIds(response.getString("ids"));
            facePhoto.setPath(key);
            presenter.publishView.showResult(facePhoto);
        } else {
            presenter.publishView.showToast("消息发送失败." + response.getResMsg());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        error.printStackTrace();
        presenter.publishView.onProgress(100, 100);
        presenter.publishView.showToast("图片发送失败");
    }
    @Override
    public void onProgress(int progress, int total) {
        presenter.publishView.onProgress(progress, total);
    }
}
