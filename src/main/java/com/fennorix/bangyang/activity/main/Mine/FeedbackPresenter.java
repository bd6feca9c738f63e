/*
 * Submits user feedback to the server. The constructor requires the LoadingView to be a
 * FeedbackView as well, because it is cast and kept for the callback. submitFeedback puts the
 * category, contact and text together with session and device data into one POST, and
 * FeedbackCallback handles the reply.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.db.AppSession;

public class FeedbackPresenter extends BasePresenter {
	FeedbackView feedbackView;
	private Context activityContext;
	public FeedbackPresenter(Context context, LoadingView loadingView) {
		super(context, loadingView);
		// Throws ClassCastException if the given view does not implement FeedbackView.
		this.feedbackView = (FeedbackView) loadingView;
		this.activityContext = context;
	}

	/**
	 * Posts the feedback with user id and device details (model, network type, OS) from AppSession
	 * and DeviceUtil; FeedbackCallback handles the reply.
	 */
	public void submitFeedback(String adviceClass,String contacts,String adviceContent) {
		RequestParams params = ApiUrls.buildCommonParams();
		// A new DeviceUtil is built on each call from the stored context to read the current
		// network type.
		DeviceUtil network = new DeviceUtil(activityContext);
		params.put("userID", AppSession.getUserId());
		params.put("adviceClass", adviceClass);
		params.put("contacts",contacts);
		params.put("adviceContent",adviceContent);
		params.put("phoneModel", AppSession.getDevModel());
		params.put("networkType", network.getNetworkType());
		params.put("OSType",AppSession.getOs());
		HttpClient.post(ApiUrls.addFeedbackUrl(), params, new FeedbackCallback(this, feedbackView));
	}
}
