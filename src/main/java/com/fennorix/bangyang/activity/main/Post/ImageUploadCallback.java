/*
 * Receives the server's answer to one image upload started by NewPostPresenter and reports it to
 * the presenter's view. A successful response becomes a FacePhoto stamped with the current time
 * and type 3, carrying the returned ids and path, and the view adds it to its image grid. An
 * unsuccessful response or a transport failure becomes a toast instead. Upload progress goes to
 * the view unchanged, and a failure forces the progress display to 100 of 100.
 */
package com.fennorix.bangyang.activity.main.Post;

import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

import org.apache.http.Header;

/**
 * 图片上传任务完成后更新界面
 */
class ImageUploadCallback extends HttpResponseHandler {

    final NewPostPresenter presenter;

    ImageUploadCallback(NewPostPresenter presenter, LoadingView loadingView)
    {
        super(loadingView);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response)
    {
        if (!response.isSucceed())
        {
            this.presenter.reportView.showToast("消息发送失败."
                    + response.getResMsg());
        }
        else
        {
            String imagePath = response.getString("path");
            FacePhoto photo = new FacePhoto();
            photo.setTime(System.currentTimeMillis());
            photo.setType(3);
            photo.setIds(response.getString("ids"));
            photo.setPath(imagePath);
            this.presenter.reportView.showResult(photo);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        error.printStackTrace();
        this.presenter.reportView.onProgress(100, 100);
        this.presenter.reportView.showToast("图片发送失败");
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize)
    {
        this.presenter.reportView.onProgress(bytesWritten, totalSize);
    }

}
