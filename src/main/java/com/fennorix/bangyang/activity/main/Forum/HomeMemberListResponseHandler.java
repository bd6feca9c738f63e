/*
 * Parses the "list" rows of a home member response into UserProfileBean entries tagged with name
 * "0" and delivers them to the presenter's MemberListView. A page of 1 to 9 entries goes to
 * refreshMembers, a full page goes to appendMembers, and an empty or missing list goes to
 * setNoMoreData. A failure only shows the response message as a toast.
 */
package com.fennorix.bangyang.activity.main.Forum;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.BaseResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.UserProfileBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeMemberListResponseHandler extends BaseResponseHandler {
	final HomeMemberListPresenter owner;

	int loadMode = 0;

	private List<UserProfileBean> members = null;
	/**
	 * Never filled in this class, so the views receive null as the pairs argument.
	 */
	private List<String> vibranayPairs = null;

	HomeMemberListResponseHandler(HomeMemberListPresenter presenterImpl, LoadingView view,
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
			members = new ArrayList<UserProfileBean>();
			List<Map<String, String>> list = null;
			list = response.getListData("list");

			if (list != null && list.size() > 0) {
				for (Map<String, String> data : list) {
					UserProfileBean card = new UserProfileBean();
					card.setAvatar(data.get("trueName"));
					card.setRemark(data.get("userID"));
					card.setGrade(data.get("headImgUrl"));
					// "0" marks entries from this source; MemberListResponseHandler uses "1" and
					// "2".
					card.setName("0");
					members.add(card);
				}
			}

			if (members != null && members.size() > 0) {
				// For example, 4 rows call refreshMembers and 10 rows call appendMembers; loadMode
				// is passed along for the view to interpret.
				if (members.size() < 10) {
					this.owner.memberView.refreshMembers(members, loadMode,
							vibranayPairs);

				} else {
					this.owner.memberView.appendMembers(members, loadMode,
							vibranayPairs);
				}
			} else {
				this.owner.memberView.setNoMoreData();
			}
		}

	}

	@Override
	public void onFinish() {

		super.onFinish();

	}

}
