/*
 * Turns a successful qualification-info reply into an AuthenticationBean and hands it to the
 * profile view. A failed reply only shows the server message. Most fields are copied as strings.
 * Sex is parsed to an int, and the education history string is split into school names and ids by
 * level.
 */
package com.fennorix.bangyang.activity.main.Mine;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.AuthenticationBean;

import org.apache.commons.lang3.StringUtils;

/**
 * 资质认证回调
 */
class AuthenticationCallback extends HttpResponseHandler {
	final IntroductionPresenter presenter;

	AuthenticationCallback(IntroductionPresenter presenter,
			LoadingView loadingView) {
		super(loadingView);
		this.presenter = presenter;
	}

	@Override
	public void onResponse(Response res) {
		if (!res.isSucceed()) {
			presenter.profileView.showToast(res.getResMsg());
		} else {
			AuthenticationBean authBean = new AuthenticationBean();
			authBean.setPpResId(res.getString("ppResId"));
			authBean.setNickName(res.getString("nickName"));
			authBean.setName(res.getString("name"));
			authBean.setSchool(res.getString("school"));
			authBean.setMajor(res.getString("major"));
			String studentSex = res.getString("sex");
			// A missing or non-numeric sex value falls back to 0 after the stack trace is printed.
			int sex = 0;
			try {
				sex = Integer.parseInt(studentSex);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			authBean.setSex(sex);
			authBean.setStuImg(res.getString("collegeStudentCard"));
			authBean.setAreaNum(res.getString("areaCode"));
			authBean.setAreaName(res.getString("areaName"));
			String eduExperience = res.getString("eduExperience");
			if (StringUtils.isNotBlank(eduExperience)) {
				// Entries are separated by '#' and each holds name,id,type. For example,
				// "A,11,0#B,22,2" sets the high school to A with id 11 and the primary school to B
				// with id 22.
				String[] eduExperiences = eduExperience.split("#");
				for (int i = 0; i < eduExperiences.length; i++) {
					String[] eduArray = eduExperiences[i].split(",");
					// Each entry needs at least three comma-separated parts, or this index throws.
					// Type codes other than 0, 1 and 2 are ignored. A later entry of the same type
					// overwrites an earlier one.
					String eduType = eduArray[2];
					if ("0".equals(eduType)) {
						authBean.setHighSchoolName(eduArray[0]);
						authBean.setHighSchoolID(eduArray[1]);
					} else if ("1".equals(eduType)) {
						authBean.setMiddleSchoolName(eduArray[0]);
						authBean.setMiddleSchoolID(eduArray[1]);
					} else if ("2".equals(eduType)) {
						authBean.setPrimarySchoolName(eduArray[0]);
						authBean.setPrimarySchoolID(eduArray[1]);
					}
				}

			}
			authBean.setGoalDegree(res.getString("goalDegree"));
			authBean.setCurrentGrade(res.getString("currentGrade"));
			authBean.setPrettyFace(res.getString("prettyFace"));
			authBean.setIntroduce(res.getString("introduce"));
			authBean.setAccompanyFeature(res.getString("accompanyFeature"));
			authBean.setAccompanyGrade(res.getString("accompanyGrade"));
			presenter.profileView.showAuthenticationInfo(authBean);
		}
	}
}
