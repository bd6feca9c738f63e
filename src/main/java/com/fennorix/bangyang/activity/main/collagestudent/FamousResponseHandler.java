/*
 * Parses a college student's detail reply into the presenter's shared FamousBean and then calls
 * onFamousLoaded. The data object supplies the average score and counts. Its collStuDetailInfo
 * object supplies the profile, school list and accompany grades. The first entry of evalute
 * supplies the featured evaluation. Parsing runs top to bottom, so a JSONException at any step
 * leaves every later field untouched.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 大学生详情响应回调函数 */
class FamousResponseHandler extends ResponseHandler {
    private List<MyDynamicInfoBean> dynamics = null;
    FamousPresenter presenter;
    public FamousResponseHandler(FamousPresenter presenter, LoadingView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.famousView.showToast(response.getResMsg());
            return;
        }
        // The raw JSON is read with org.json, where each getString throws JSONException on a
        // missing key, ending the parse at that field.
        String content = response.getJson();
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject data =  jsonObject.getJSONObject("data");
            JSONObject collStuDetailInfo =  data.getJSONObject("collStuDetailInfo");
            presenter.famous.setName(collStuDetailInfo.getString("name"));
            presenter.famous.setHeadUrl(collStuDetailInfo.getString("ppResId"));
            presenter.famous.setBalance(collStuDetailInfo.getString("accompanyPrice"));
            presenter.famous.setMeanScore(data.getString("avgScore"));
            presenter.famous.setQuestionCount(data.getString("answerSum"));
            presenter.famous.setDynamicCount(data.getString("trendNum"));
            presenter.famous.setSchool(collStuDetailInfo.getString("school"));
            presenter.famous.setMajor(collStuDetailInfo.getString("major"));
            presenter.famous.setUserId(collStuDetailInfo.getString("userId"));
            presenter.famous.setTeachStyle(collStuDetailInfo.getString("accompanyFeature"));
            presenter.famous.setIntroduce(collStuDetailInfo.getString("introduce"));
            presenter.famous.setOrderId(collStuDetailInfo.getString("orgId"));
            JSONArray userSchoolList = collStuDetailInfo.getJSONArray("userSchoolList");
            // School names are joined with three spaces after each one, so two schools A and B
            // give "A   B   ".
            String studyExperience = "";
            for(int i=0;i<userSchoolList.length();i++){
                JSONObject schoolMessage = (JSONObject)userSchoolList.get(i);
                studyExperience += schoolMessage.getString("schoolName") + "   ";
            }
            presenter.famous.setStudyExperience(studyExperience);
            JSONArray jsonArray = collStuDetailInfo.getJSONArray("accompanyGrade");
            String accompanyGrade = jsonArray.toString();
            // The last character of the grades array's JSON text, its closing bracket, is cut off,
            // and each comma-separated piece is rejoined with a trailing comma, so [3,5] becomes
            // "[3,5,".
            String[] split = accompanyGrade.substring(0, (accompanyGrade.length()- 1)).split(",");
            String commpanyResults = "";
            for (int i = 0; i < split.length; i++) {
                commpanyResults += split[i] + ",";
            }
            presenter.famous.setCommpanyResults(commpanyResults);
            // 评价
            JSONArray evalute = data.getJSONArray("evalute");
            // The evaluation count is the length of this reply's evalute array, stored as a
            // string.
            presenter.famous.setEvaluateCount(evalute.length() + "");
            // 第一条评价
            JSONObject jsonObject1 = (JSONObject)evalute.get(0);
            presenter.famous.setStudentHeadUrl(jsonObject1.getString("ppResId"));
            presenter.famous.setStuName(jsonObject1.getString("nickName"));
            presenter.famous.setStudentEvaluationTime(jsonObject1.getString("evaluateTime"));
            presenter.famous.setEvaluateDes(jsonObject1.getString("des"));
            presenter.famous.setProcess(jsonObject1.getString("accompanyScore"));
            presenter.famous.setAttitude(jsonObject1.getString("exampleScore"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a successful reply is delivered, also one read in part (with no evaluation,
        // evalute.get(0) throws and the first-evaluation fields stay unset).
        presenter.famousView.onFamousLoaded(presenter.famous);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
