/*
 * Converts one page of a student's questions from the "rows" data into TagBeans and updates the
 * ZoneListView. A failed response shows a toast with the result code instead.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseCallback;
import com.fennorix.bangyang.bean.TagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加载学生提问列表列表数据的webapi接口返回响应
 */
class QuestionListCallback extends ResponseCallback {
	final QuestionListPresenter presenter;
	final int loadType;
	final String pageNo;

	QuestionListCallback(QuestionListPresenter presenter, int loadType, String pageNo) {
		super();
		this.presenter = presenter;
		this.loadType = loadType;
		this.pageNo = pageNo;
	}

	@Override
	public void onSuccess(Response response) {

		if (!response.isSucceed()) {
			presenter.questionView.showToast("加载用户疑问列表失败:" + response.getResCode());
		} else {
			List<TagBean> items = new ArrayList<TagBean>();
			List<Map<String, String>> itemsData = response.getListData("rows");
			for (Map<String, String> itemData : itemsData) {
				// TagBean fields are reused: name holds the creation time, remark the image ids,
				// color the answer count, and icon the subject, as MyZoneQuesAdapter reads them.
				TagBean bean = new TagBean();
				bean.setTitle(itemData.get("title"));
				bean.setType(itemData.get("content"));
				bean.setUrl(itemData.get("courseID"));
				bean.setName(itemData.get("createTime"));
				bean.setCode(itemData.get("id"));
				bean.setContent(itemData.get("orderID"));
				bean.setRemark(itemData.get("imgID"));
				bean.setColor(itemData.get("answertNum"));
				bean.setIcon(itemData.get("subject"));
				items.add(bean);
			}
			// loadType 0 replaces the list and 1 appends to it; any other value builds the items
			// but shows none of them.
			if (loadType == 0) {
				presenter.questionView.showList(items);
			} else if (loadType == 1) {
				presenter.questionView.appendList(items);
			}
			// End of data is signalled when a page after the first returns fewer than the 10 rows
			// requested. For example, page "3" with 7 rows calls showEnd, while page "1" never
			// does, even with 3 rows.
			if (!"1".equals(pageNo) && items.size() < 10) {
				presenter.questionView.showEnd();
			}
		}
	}

}
