/*
 * Receives the image upload result for AccompanyMessagePresenter and reports it to the presenter's
 * chatView. It sends progress while writing, a FacePhoto built from the reply on success, and a
 * toast otherwise.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.service.http.BaseResponseHandler;
import com.fennorix.android.service.http.Response;

import org.apache.http.Header;

/**
 * 图片上传响应
 */
class ImageUploadHandler extends BaseResponseHandler {
    final AccompanyMessagePresenter presenter;

    ImageUploadHandler(AccompanyMessagePresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
        // Forcing 100 of 100 completes the progress display before the failure toast.
        presenter.chatView.onProgress(100, 100);
        presenter.chatView.showToast("图片发送失败");
    }

    @Override
    public void onProgress(int writeLength, int totalLength) {
        presenter.chatView.onProgress(writeLength, totalLength);
    }

    @Override
    public void handleResponse(Response responseBody) {
        if (responseBody.isSucceed()) {
            String path = responseBody.getString("path");
            FacePhoto fphc = new FacePhoto();
            fphc.setTime(System.currentTimeMillis());
            // The ids and path come from the reply, the time from the local clock on receipt, and
            // the type is 3.
            fphc.setIds(responseBody.getString("ids"));
            fphc.setType(3);
            fphc.setPath(path);
            presenter.chatView.showResult(fphc);
        } else {
            // Unlike AnswerImageUploadHandler, this prefixes the server message with a
            // send-failure note.
            presenter.chatView.showToast("消息发送失败." + responseBody.getResMsg());
        }
    }
}
