/*
 * Parses the evaluation reply for AccompanyEvaluatePresenter. A failed reply becomes a toast, and
 * a reply without an evaluate object shows the empty state. Otherwise the three scores are stored
 * on the presenter and passed to EvaluateView.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.BaseResponseHandler;
import com.fennorix.android.service.http.Response;

import org.json.JSONObject;

 class EvaluateHandler extends BaseResponseHandler {
    final AccompanyEvaluatePresenter presenter;

    EvaluateHandler(AccompanyEvaluatePresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void handleResponse(Response responseBody) {
        if (!responseBody.isSucceed()) {
            presenter.evaluateView.showToast(responseBody.getResMsg());
            return;
        }
        String jsontext = null;
        try {
            jsontext = responseBody.getJson();
            JSONObject json = new JSONObject(jsontext);
            // A missing data object throws JSONException, which is caught below, so the view gets
            // no callback.
            JSONObject data = json.getJSONObject("data");
            JSONObject evaluate = data.optJSONObject("evaluate");
            if (evaluate == null) {
                presenter.evaluateView.showEmptyEvaluate();
                return;
            }
            // Any missing key throws before all three fields are set, and fields already written
            // keep their new values.
            presenter.exampleScore = evaluate.getString("exampleScore");
            presenter.accompanyScore = evaluate.getString("accompanyScore");
            presenter.description = evaluate.getString("des");
            presenter.evaluateView.showEvaluate(presenter.exampleScore, presenter.accompanyScore, presenter.description);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
