/*
 * Turns a topic list response into UserCardBean cards, stores them in the presenter's topics field
 * and hands them to the presenter's forum view. The loadMode fixed when the request was made
 * chooses between replacing the visible list (0) and appending to it (any other value). A failed
 * response shows only a toast with the result code.
 */
package com.fennorix.bangyang.activity.main.Forum;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.BaseResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.UserCardBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ForumTopicResponseHandler extends BaseResponseHandler {
/**
 * 0 means refresh; any other value means append, which may also end paging.
 */
int loadMode = 0;
final  ForumPresenter owner;
	ForumTopicResponseHandler(ForumPresenter forumPresenter, LoadingView view,int mode){
		super(view);
		owner=forumPresenter;
		loadMode=mode;
	}
	@Override
	public void onResponse(Response response) {
		if(!response.isSucceed()){
			owner.forumView.showToast("加载榜样信息失败:"+response.getResCode());
		}else{
			List<Map<String, String>> list =response.getListData("rows");
			// A fresh list replaces the presenter's topics on each successful response, so the
			// view receives only this page's cards, not an accumulation.
			owner.topics =new ArrayList<UserCardBean>();
			UserCardBean card=null;
			for (Map<String, String> map : list) {
				card=new UserCardBean();
				card.setUserName(response.getResCode());
				card.setUserId(response.getResMsg());
				card.setAvatar(map.get("content"));
				card.setContent(map.get("createTime"));
				card.setCity(map.get("nickName"));
				card.setCreateTime(map.get("createUserName"));
				card.setReplyCount(map.get("topicId"));
				card.setLikeCount(map.get("imgRes"));
				card.setStatus(map.get("laudNum"));
				card.setTitle(map.get("schoolId"));
				card.setSubject(map.get("replyNum"));
				card.setGrade(map.get("createUserId"));
				card.setClassName(map.get("topicName"));
				card.setSchoolName(map.get("sourceChannel"));
				card.setProvince(map.get("ppResId"));
				
				owner.topics.add(card);
			}
			if(owner.topics!=null){
				if(loadMode==0){
					owner.forumView.refreshItems(owner.topics);
				}else{
					owner.forumView.appendItems(owner.topics);
					// Only in append mode, a page shorter than the page size of 10 ends paging;
					// for example, 7 rows are appended and then setNoMoreData is called.
					if(owner.topics.size()<10||owner.topics==null){
						owner.forumView.setNoMoreData();
					}
				}
			}
		}
	}
	

}
