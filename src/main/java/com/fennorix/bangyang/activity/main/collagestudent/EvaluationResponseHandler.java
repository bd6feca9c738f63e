/*
 * Collects the evaluations from one reply into a list and gives that list to the view when the
 * request finishes. A failed reply shows its message as a toast. A successful one is parsed by
 * hand from the list array of the data object, and each row also carries the page-wide praise rate
 * and average score.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.CollageStudentEvaluationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 评价列表响应回调函数 */
class EvaluationResponseHandler extends ResponseHandler{
    EvaluationPresenter presenter;
    /**
     * A new handler is made for each request, so this list holds only that reply's rows and gains
     * none when the reply fails.
     */
    List<CollageStudentEvaluationBean> evaluations = new ArrayList<>();
    public EvaluationResponseHandler(EvaluationPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if(!response.isSucceed()){
            presenter.evaluationView.showToast(response.getResMsg());
        }else{
            String content = response.getJson();
            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONObject data =  jsonObject.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                for(int i =0 ;i<list.length();i++){
                    CollageStudentEvaluationBean evaluation = new CollageStudentEvaluationBean();

                    evaluation.setPrecent(data.getString("highpraiserate"));
                    evaluation.setEvaluateScore(data.getString("avgScore"));
                    JSONObject jsonObject1 = (JSONObject)list.get(i);
                    evaluation.setHeadUrl(jsonObject1.getString("ppResId"));
                    evaluation.setContent(jsonObject1.getString("des"));
                    evaluation.setName(jsonObject1.getString("nickName"));
                    evaluation.setTime(jsonObject1.getString("evaluateTime"));
                    evaluation.setScores(jsonObject1.getString("exampleScore") + "," + jsonObject1.getString("accompanyScore"));
                    evaluations.add(evaluation);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The list is delivered here rather than in onResponse, so whenever onFinish follows a
        // failed reply, the view still receives showEvaluations, with an empty list.
        presenter.evaluationView.showEvaluations(evaluations);
    }
}
