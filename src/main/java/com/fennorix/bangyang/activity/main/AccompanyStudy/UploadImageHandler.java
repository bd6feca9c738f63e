/*
 * Receives the result of AccompanyChatPresenter2.uploadImage. On success it wraps the returned
 * path and ids, the current time and a fixed type 3 in a FacePhoto and passes it to the view's
 * showResult. A failure shows a toast with the server message, and progress is forwarded to the
 * view.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;

import org.apache.http.Header;

class UploadImageHandler extends ResponseHandler {
	
	final AccompanyChatPresenter2 presenter;
	
	UploadImageHandler(AccompanyChatPresenter2 presenter, LoadingView view) {
		super(view);
		this.presenter = presenter;
	}

	@Override
	public void handleResponse(Response rsp) {
		if (!rsp.isSucceed()) {
			presenter.summaryView.showToast("消息发送失败." + rsp.getResMsg());
		} else {
			String caption = rsp.getString("path");
			FacePhoto fp = new FacePhoto();
			fp.setTime(System.currentTimeMillis());
			fp.setType(3);
			fp.setIds(rsp.getString("ids"));
			fp.setPath(caption);
			presenter.summaryView.showResult(fp);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		error.printStackTrace();
		// Reporting 100 of 100 completes the progress display before the failure toast.
		presenter.summaryView.onProgress(100, 100);
		presenter.summaryView.showToast("图片发送失败");
	}

	@Override
	public void onProgress(int rawBytesWritten, int totalSize) {
		presenter.summaryView.onProgress(rawBytesWritten, totalSize);
	}
	
}
