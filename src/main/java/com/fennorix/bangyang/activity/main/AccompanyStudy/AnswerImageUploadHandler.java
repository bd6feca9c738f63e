/*
 * Receives the image upload result for AnswerQuestionPresenter and reports it to the presenter's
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
 * 解答上传图片响应
 */
class AnswerImageUploadHandler extends BaseResponseHandler {
    final AnswerQuestionPresenter presenter;

    AnswerImageUploadHandler(AnswerQuestionPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
        // Reports 100 of 100 so the view's progress display completes even though the upload
        // failed.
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
            // The photo carries the server's path and ids, the local time of receipt, and type 3.
            FacePhoto fphc = new FacePhoto();
            fphc.setTime(System.currentTimeMillis());
            fphc.setIds(responseBody.getString("ids"));
            fphc.setType(3);
            fphc.setPath(path);
            presenter.chatView.showResult(fphc);
        } else {
            // Shows the server message as given, without the prefix ImageUploadHandler adds.
            presenter.chatView.showToast(responseBody.getResMsg());
        }
    }
}
