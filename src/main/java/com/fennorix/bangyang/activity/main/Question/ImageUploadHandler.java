/*
 * Reports the result of ReplyQuestionPresenter.uploadImage to the reply view. A successful upload
 * becomes a FacePhoto holding the server path, type 3 and the current time. Failures show a toast,
 * and upload progress is forwarded as it arrives.
 */
package com.fennorix.bangyang.activity.main.Question;

import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

import org.apache.http.Header;

class ImageUploadHandler extends HttpResponseHandler {

    final ReplyQuestionPresenter presenter;

    ImageUploadHandler(ReplyQuestionPresenter presenter, LoadingView loadingView) {
        super(loadingView);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response response) {
        if (response.isSucceed()) {
            String path = response.getString("path");
            FacePhoto picPath = new FacePhoto();
            picPath.setTime(System.currentTimeMillis());
            picPath.setType(3);
            picPath.setPath(path);
            presenter.replyView.showResult(picPath);
        } else {
            presenter.replyView.showToast("消息发送失败：" + response.getResMsg());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        error.printStackTrace();
        // Reports progress as 100 of 100 so that a progress display finishes even though the
        // upload failed.
        presenter.replyView.onProgress(100, 100);
        presenter.replyView.showToast("图片发送失败");
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        presenter.replyView.onProgress(bytesWritten, totalSize);
    }
}
