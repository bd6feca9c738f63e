/*
 * Sends the user's student profile to the server in one POST. submitInfo copies each field of an
 * AuthenticationBean, the session user id and the common request parameters into RequestParams. It
 * hands the reply to AuthenticationCallback2 together with position. The same position also goes
 * out as the flag parameter, so the server and the callback both learn which section was saved.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.db.AppSession;

import org.apache.commons.lang3.StringUtils;

public class AuthenticationPresenter extends BasePresenter {
	/**
	 * Kept so that AuthenticationCallback2 can cast it to PersonalInfoActivity, so the context
	 * passed to the constructor has to be that activity or the cast fails on a successful save.
	 */
	Context activityContext;
	public AuthenticationPresenter(Context context, LoadingView view) {
		super(context, view);
		activityContext = context;
	}
    public void submitInfo(AuthenticationBean infoBean,final int position) {
		RequestParams params = ApiUrls.buildCommonParams();
        params.put("userId", AppSession.getUserId());
        params.put("ppResId", infoBean.getPpResId());
        params.put("nickName", infoBean.getNickName());
        params.put("name", infoBean.getName());
        params.put("school", infoBean.getSchool());
        params.put("major", infoBean.getMajor());
        params.put("sex", infoBean.getSex());
        params.put("collegeStudentCard", infoBean.getStuImg());
        params.put("addressCode", infoBean.getAreaNum());
        params.put("address", infoBean.getAreaName());
        // Entries are name,id,level joined by '#', with level 0 high school, 1 middle, 2 primary,
        // e.g. "A,11,0#B,22,1#C,33,2"; a school not chosen goes out empty, as ",,1".
        params.put("eduExperience", StringUtils.defaultString(infoBean.getHighSchoolName()) +"," + StringUtils.defaultString(infoBean.getHighSchoolID()) + ",0" + "#" + StringUtils.defaultString(infoBean.getMiddleSchoolName()) +","
                + StringUtils.defaultString(infoBean.getMiddleSchoolID()) + ",1" + "#" + StringUtils.defaultString(infoBean.getPrimarySchoolName()) +"," + StringUtils.defaultString(infoBean.getPrimarySchoolID())+",2");
        params.put("goalDegree",infoBean.getGoalDegree());
        params.put("currentGrade",infoBean.getCurrentGrade());
        params.put("prettyFace",infoBean.getPrettyFace());
        params.put("introduce",infoBean.getIntroduce());
        params.put("accompanyFeature",infoBean.getAccompanyFeature());
        params.put("accompanyGrade",infoBean.getAccompanyGrade());
        // The flag tells the server which section is being saved; the callback reuses the same
        // value minus one as the tab index, so both must stay in step.
        params.put("flag",position);
		HttpClient.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params, new AuthenticationCallback2(this, view, position));
	}
}
