/*
 * Turns one page of a topic's replies into a fresh PostBean on the presenter and hands it to the
 * post view. Topic fields come from the top level of the response and each entry of rows becomes a
 * PostItem; the view then gets the header through showPost and the items as a replacement or an
 * appended page, depending on pageType.
 */
package com.fennorix.bangyang.activity.main.Post;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.bean.PostBean;
import com.fennorix.bangyang.utils.AppLog;

import java.util.List;
import java.util.Map;

class PostListHandler extends ResponseHandler {
    final PostPresenter presenter;
    /**
     * 0 replaces the shown list, 1 appends to it; any other value updates only the post header.
     */
    final int pageType;
    /**
     * Page number as sent in the request, kept as text so it can be compared with "1" once the
     * reply arrives.
     */
    final String currPage;

    PostListHandler(PostPresenter presenter, LoadingView view, int pageType, String currPage) {
        super(view);
        this.presenter = presenter;
        this.pageType = pageType;
        this.currPage = currPage;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.postView.showToast("加载帖子信息失败:" + response.getResCode());
        } else {
            AppLog.log(PostPresenter.class, response.getJson(), AppConfig.threadCount);
            // A new bean replaces the previous one on each successful response, so the items added
            // below belong to this page only.
            presenter.postBean = new PostBean();
            presenter.postBean.setContent(response.getString("content"));
            presenter.postBean.setTopicNum(response.getString("topicNum"));
            presenter.postBean.setQuestion(response.getString("question"));
            presenter.postBean.setCreateUserName(response.getString("createUserName"));
            presenter.postBean.setCurrPage(response.getString("currPage"));
            presenter.postBean.setTotalPage(response.getString("totalPages"));
            presenter.postBean.setPageSize(response.getString("pageSize"));
            presenter.postBean.setCountSize(response.getString("countSize"));
            presenter.postBean.setLauds(response.getString("lauds"));
            presenter.postBean.setCreateTime(response.getString("createTime"));
            String imgRes = response.getString("imgRes");
            if (imgRes != null) {
                // imgRes arrives as one comma-separated string, e.g. "x,y" becomes a two-element
                // array; when it is null the bean's images stay unset.
                String[] strings = imgRes.split(",");
                presenter.postBean.setImgRes(strings);
            }
            presenter.postBean.setCreateUserId(response.getString("createUserId"));
            presenter.postBean.setSourceChannel(response.getString("sourceChannel"));
            presenter.postBean.setPpResId(response.getString("ppResId"));

            List<Map<String, String>> resources = response.getListData("rows");
            for (Map<String, String> map : resources) {
                PostBean.PostItem postItem = presenter.postBean.new PostItem();
                postItem.setCreateUserName(map.get("createUserName"));
                postItem.setContent(map.get("content"));
                // createTime is a numeric timestamp string turned into relative time; a missing or
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                postItem.setCreateTime(DateUtil.formatTimeAgo(Long.parseLong(map.get("createTime"))));
                postItem.setImgRes(map.get("imgRes"));
                postItem.setTargetId(map.get("targetId"));//获取是对谁回复
                postItem.setReId(map.get("reId"));
                postItem.setCreateUserId(map.get("createUserId"));//获取回复人id
                postItem.setToCreateUserId(map.get("toCreateUserId"));//获取被回复人id
                postItem.setToCreateUserName(map.get("toCreateUserName"));
                postItem.setSourceChannel(map.get("sourceChannel"));
                postItem.setPpResId(map.get("ppResId"));
                presenter.postBean.getPostList().add(postItem);
            }
            presenter.postView.showPost(presenter.postBean);
            if (pageType == 0) {
                presenter.postView.showPostList(presenter.postBean.getPostList());
            } else if (pageType == 1) {
                presenter.postView.appendPostList(presenter.postBean.getPostList());
            }
            // The first page is exempt; on later pages fewer than 10 items calls showEmpty. For
            // example 7 items on page 2 shows the empty state, while 10 or more does nothing.
            if (!"1".equals(currPage)) {
                int size = presenter.postBean.getPostList().size();

                if (presenter.postBean.getPostList().size() > 0 && size >= 10) {
                } else {
                    presenter.postView.showEmpty();
                }
            }
        }

    }
}
