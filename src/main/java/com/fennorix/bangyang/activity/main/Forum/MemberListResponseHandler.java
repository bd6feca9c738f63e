/*
 * Builds one member list from two arrays of a response: "alumnaList" rows tagged with name "1" and
 * "student" rows tagged "2". It also builds "name,id" pairs from the comma-separated "vibranay"
 * and "vibranayId" strings. onResponse only parses into fields; delivery to the view happens in
 * onFinish after super.onFinish(), so the view is updated only when onFinish follows onResponse. A
 * failed response leaves members null and only shows a toast.
 */
package com.fennorix.bangyang.activity.main.Forum;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.BaseResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.UserProfileBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

class MemberListResponseHandler extends BaseResponseHandler {
	final MemberListPresenter owner;

	int loadMode = 0;

	/**
	 * Stays null until a successful response arrives, and onFinish checks it so that a failed
	 * request delivers nothing.
	 */
	private List<UserProfileBean> members = null;
	private List<String> vibranayPairs = null;

	MemberListResponseHandler(MemberListPresenter presenterImpl, LoadingView view,
			int loadMode) {
		super(view);
		owner = presenterImpl;
		this.loadMode = loadMode;

	}

	@Override
	public void onResponse(Response response) {
		if (response.isSucceed() != true) {
			this.owner.memberView.showToast(response.getResMsg());
		}else {
			// Created before parsing, so a success with no rows still delivers an empty list in
			// onFinish.
			members = new ArrayList<UserProfileBean>();
			List<Map<String, String>> list = null;
			list = response.getListData("alumnaList");

			if (list != null && list.size() > 0) {
				for (Map<String, String> data : list) {
					UserProfileBean card = new UserProfileBean();
					card.setAvatar(data.get("tname"));
					card.setMobile(data.get("grade"));
					card.setEmail("");
					card.setCity(data.get("schoolId"));
					card.setRemark(data.get("userid"));
					// "1" tags alumna rows and "2" tags the student rows below, which lets the
					// view tell the two kinds apart.
					card.setName("1");
					members.add(card);
				}
			}

			/**
			 * 学生成员资料列表
			 */
			list = response.getListData("student");

			if (list != null && list.size() > 0) {
				for (Map<String, String> data : list) {
					UserProfileBean card = new UserProfileBean();
					card.setAvatar(data.get("trueName"));
					card.setMobile(data.get("grade"));
					card.setSchool(data.get("gradeId"));
					card.setEmail(data.get("schoolName"));
					card.setCity(data.get("schoolId"));
					card.setRemark(data.get("userID"));
					card.setGrade(data.get("headImgUrl"));
					card.setName("2");
					members.add(card);
				}
			}
			/**
			 * 榜样列表
			 */
			vibranayPairs = new ArrayList<String>();
			String vibranayList = response.getString("vibranay");
			String vibranayIdList = response.getString("vibranayId");
			if (StringUtils.isNotBlank(vibranayList)
					&& StringUtils.isNotBlank(vibranayIdList)) {
				String[] vibranays = vibranayList.split(",");
				String[] vibranayIds = vibranayIdList.split(",");
				// The two strings are paired by index, so "a,b" with "1,2" yields "a,1" and "b,2".
				for (int i = 0; i < vibranays.length; i++) {
					vibranayPairs.add(vibranays[i] + "," + vibranayIds[i]);
				}
			}
		}

	}

	@Override
	public void onFinish() {

		super.onFinish();

		if (members != null) {
			// The count covers both arrays combined: 6 alumna plus 5 student rows make 11, which
			// goes to appendMembers, while 9 or fewer go to refreshMembers.
			if ((members.size() < 10)) {
				this.owner.memberView.refreshMembers(members, loadMode,
						vibranayPairs);

			} else {
				this.owner.memberView.appendMembers(members, loadMode,
						vibranayPairs);
			}
		}
	}

}
