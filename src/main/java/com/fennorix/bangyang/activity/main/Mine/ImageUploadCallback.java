/*
 * Handles an image upload made through IntroductionPresenter. Upload progress is forwarded to the
 * profile view. A successful reply passes the returned ids and the slot position to
 * showUploadResult. A failed reply or a transport failure ends in a toast.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;

import org.apache.http.Header;

/**
 * 简介上传回调
 */
class ImageUploadCallback extends HttpResponseHandler {
	final IntroductionPresenter presenter;
	/**
	 * The slot index of the uploaded image. It is handed back unchanged so the view knows which
	 * picture the returned ids belong to.
	 */
	final int position;
	
	ImageUploadCallback(IntroductionPresenter presenter, LoadingView view, int position) {
		// 带进度的回调
		super(view);
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	public void onResponse(Response res) {
		if (!res.isSucceed()) {
			presenter.profileView.showToast(res.getResMsg());
		} else {
			String filePath = res.getString("path");
			FacePhoto facePhoto = new FacePhoto();
			facePhoto.setTime(System.currentTimeMillis());
			facePhoto.setType(3);
			String ids = res.getString("ids");
			facePhoto.setIds(res.getString("ids"));
			facePhoto.setPath(filePath);
			presenter.profileView.showUploadResult(ids, position);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBytes, Throwable error) {
		error.printStackTrace();
		// Progress is reported as finished, 100 of 100, before the failure toast, so the view sees
		// the upload as complete.
		presenter.profileView.onProgress(100, 100);
		presenter.profileView.showToast("图片发送失败");
	}

	@Override
	public void onProgress(int progress, int count) {
		presenter.profileView.onProgress(progress, count);
	}
}
