/*
 * Loads, uploads and saves data for the introduction screen, whose view must implement ProfileView
 * because the constructor casts it. Each method starts one request and passes its reply to a
 * separate handler class.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.service.FileUploadClient;

public class IntroductionPresenter extends BasePresenter {
	ProfileView profileView;

	public IntroductionPresenter(Context context, LoadingView view) {
		super(context, view);
		this.profileView = (ProfileView) view;
	}

	public void loadIntroduction() {
		RequestParams params = ApiUrls.buildCommonParams();
		// Long.parseLong throws NumberFormatException if the session user id is null or not
		// numeric.
		params.put("userId", Long.parseLong(AppSession.getUserId()));
		HttpClient.post(ApiUrls.getCollStuInfoUrl(), params, new AuthenticationCallback(this, profileView));
	}

	public void uploadPhoto(String path,int index) {
		// The slot index travels with the view into ImageUploadCallback, so the upload result can
		// be tied to its slot.
		FileUploadClient.uploadFilesUntilFailure(context,new ImageUploadCallback(this,profileView,index),
				path);
	}

	public void saveIntroduction(String userId,String picUrl) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("userID", userId);
		params.put("ppResId",picUrl);
		// picUrl is sent as ppResId and is also given to the callback.
		HttpClient.post(ApiUrls.getUserImgUrl(), params, new AccountClearCallback(this, picUrl));
	}

}
