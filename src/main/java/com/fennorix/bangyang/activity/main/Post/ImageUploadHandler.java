/*
 * Receives the result of uploading one reply image and reports it to the reply presenter's view. A
 * successful response becomes a FacePhoto built from the returned path and ids, stamped with the
 * current time and type 3, which the view shows; a server error or a transport failure ends in a
 * toast, and upload progress is forwarded unchanged.
 */
package com.fennorix.bangyang.activity.main.Post;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

import org.apache.http.Header;

class ImageUploadHandler extends ResponseHandler {
    final ReplyPresenter presenter;

    ImageUploadHandler(ReplyPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.replyView.showToast("回复帖子失败：" + response.getResMsg());
        } else {
            String filePath = response.getString("path");
            FacePhoto facePhoto = new FacePhoto();
            facePhoto.setTime(System.currentTimeMillis());
            facePhoto.setIds(response.getString("ids"));
            facePhoto.setType(3);
            facePhoto.setPath(filePath);
            presenter.replyView.showResult(facePhoto);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
        throwable.printStackTrace();
        // Reports progress as complete so the view's progress display reaches its end before the
        // failure toast.
        presenter.replyView.onProgress(100,100);
        presenter.replyView.showToast("图片发送失败");
    }

    @Override
    public void onProgress(int position, int size) {
        presenter.replyView.onProgress(position,size);
    }
}
