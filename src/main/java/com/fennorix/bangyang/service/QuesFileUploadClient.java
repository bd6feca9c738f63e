/*
 * Uploads question images with the common params to the service URL's "/f/uploadFile.se" through
 * its own static AsyncHttpClient, under keys "profile_picture0", "profile_picture1" and so on. It
 * is all-or-nothing: each file first goes through ImageUtils.saveScaledBitmap with the same path
 * as source and destination. The first exception is logged with that file's path and passed to
 * handler.onFailure with status -1, and the call ends without posting.
 */
package com.fennorix.bangyang.service;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.image.ImageUtils;
import com.fennorix.api.ApiUrls;

import java.io.File;

public class QuesFileUploadClient {
	private static String tag = "QuesFileResourceClient";

	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * 上传文件
	 * 
	 * @param context
	 * @param handler
	 *            獲得數據的回調方法
	 * @param files
	 *            需要上船的文件路徑
	 */
	public static void uploadQuestionFiles(Context context,
			final AsyncHttpResponseHandler handler, String... files) {
		if (files == null || files.length == 0) {
			Log.w(tag, "没有要上传的文件");
			return;
		}
		
		
		RequestParams params = ApiUrls.buildCommonParams();
		int i = 0;
		try {
			for (; i < files.length; i++) {
				ImageUtils.saveScaledBitmap(new File(files[i]), files[i], 712.0F, 960.0F, 85);
				params.put("profile_picture" + i, new File(files[i]));
			}
		} catch (Exception e) {
			Log.e(tag, "没有找到文件:"+files[i], e);
			if(handler!=null){
				handler.onFailure(-1, null,null,e);
			}
			return;
		}

		client.post(ApiUrls.getBanhaiServiceUrl()+"/f/uploadFile.se", params, handler);
	}

}
