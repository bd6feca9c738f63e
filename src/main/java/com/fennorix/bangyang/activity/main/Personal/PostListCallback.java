/*
 * Turns a post-list response into MyZonePostBean objects and hands them to the PostPresenter's
 * view, replacing the list when type is 0 and appending when type is 1. Any other type builds the
 * list but shows nothing.
 */
package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.bean.MyZonePostBean;
import com.fennorix.bangyang.utils.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PostListCallback extends HttpResponseHandler {

	final PostPresenter presenter;
	final int type;
	final String curPage;
	private List<MyZonePostBean> posts = null;

	PostListCallback(PostPresenter presenter, int type, String curPage) {
		this.presenter = presenter;
		this.type = type;
		this.curPage = curPage;
	}

	@Override
	public void onResponse(Response mResponse) {
		AppLog.log(MyZonePostFragment.class,mResponse.getJson(), AppConfig.threadCount);
		if (!mResponse.isSucceed()) {
			presenter.view
					.showToast("加载用户帖子信息失败:" + mResponse.getResCode());
		} else {
			// A fresh list is built for each response and kept in the posts field.
			posts = new ArrayList<MyZonePostBean>();
			MyZonePostBean bean;
			for (Map<String, String> map : mResponse.getListData("data")) {
				bean = new MyZonePostBean();

				bean.setContent(map.get("content"));//内容
				bean.setCreateTime( map.get("createTime"));//时间
				bean.setTopicId(map.get("topicId"));
				bean.setTopicName(map.get("topicName"));//标题
				bean.setReplyNum(map.get("replyNum"));//评论个数
				bean.setSourceChannel(map.get("sourceChannel"));
				bean.setLaudNum(map.get("laudNum"));//点赞个数
				String commenImageUrl= map.get("imgRes");//图片

				// imgRes is split on commas, so "a.jpg,b.jpg" gives two URLs; an empty or missing
				// value leaves the bean's image array null.
				if (!StringChecker.isEmpty(commenImageUrl) && commenImageUrl!=null) {
					String urlStr[] = commenImageUrl.split(",");
					bean.setImgRes(urlStr);
				}
				posts.add(bean);
			}

			if (type == 0) {
				presenter.view.showList(posts);
			} else if (type == 1) {
				presenter.view.appendList(posts);
			}

			// 判断，如果当前返回的消息数量小于请求分页参数中的分页大小，则显示“加载完成”
			if (Integer.parseInt(curPage)!=0 && posts.size() < 10 ) {
				presenter.view.showEnd();
			}

		}
	}

}
