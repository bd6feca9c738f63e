/*
 * Maps each row of a task-list response to a ChannelBean and hands the batch to the
 * TaskPresenter's view, replacing the list for type 0 and appending for type 1. It shows the end
 * marker based on the request's status and the row count.
 */
package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.ChannelBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TaskListCallback extends HttpResponseHandler {

	final TaskPresenter presenter;
	final int type;
	/**
	 * status is the state value the request was made with.
	 */
	final String status;

	TaskListCallback(TaskPresenter presenter, LoadingView view,int t, String s) {
		super(view);
		this.presenter = presenter;
		this.type = t;
		this.status = s;
	}

	@Override
	public void onResponse(Response mResponse) {

		// On failure nothing reaches the list; only a toast with the result code shows.
		if (!mResponse.isSucceed()) {
			presenter.view.showToast("加载用户任务列表失败:"
					+ mResponse.getResCode());
		} else {
			List<ChannelBean> mSpaceBeanList = new ArrayList<ChannelBean>();
			List<Map<String, String>> result = mResponse.getListData("rows");
			ChannelBean mChannelBean;
			for (Map<String, String> map : result) {
				mChannelBean = new ChannelBean();
				mChannelBean.setContent(map.get("title"));//任务title
				mChannelBean.setCode(map.get("content"));//任务内容
				mChannelBean.setTag(map.get("courseID"));//科目id
				mChannelBean.setTitle(map.get("createTime"));//创建时间
				mChannelBean.setAvatar(map.get("id"));//记录id
				mChannelBean.setRemark(map.get("isFinish"));//任务状态（0，进行中、1，完成）
				mChannelBean.setUrl(map.get("imgID"));//图片id
				mChannelBean.setName(map.get("startTime"));
				mChannelBean.setType(map.get("evaluate"));//是否点评
				mSpaceBeanList.add(mChannelBean);
			}

			if(type==0){
				presenter.view.showList(mSpaceBeanList);
			}else if(type==1){
				presenter.view.appendList(mSpaceBeanList);
			}
			// 判断，如果当前返回的消息数量小于请求分页参数中的分页大小，则显示“加载完成”
			if (!"1".equals(status) && mSpaceBeanList.size() < 10 ) {
				presenter.view.showEnd();
			}

		}
	}

}
