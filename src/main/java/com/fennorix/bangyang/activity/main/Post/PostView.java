package com.fennorix.bangyang.activity.main.Post;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.PostBean;

import java.util.List;

/**
 * 说明 : 帖子详情页面要展示的内容
 */
public interface PostView<T> extends LoadingView {

    /**
     * 展示帖子正文到界面
     *  param post 帖子
     */
    void showPost(PostBean post);

    /**
     * 展示帖子回复列表到界面
     *  param list 帖子回复列表
     */
    void showPostList(List<T> list);

    /**
     * 检索到旧的帖子回复列表之后，将该列表追加到已显示的列表内容之后
     * 
     */
    void appendPostList(List<T> list);

    /**
     * 刷新点顶的次数
     * 
     */
    void showLauds(String totalLauds);

    /**
     * 停止刷新动画
     * 
     */
    void stopRefresh();

    /**
     * 没有更多的回复了
     * 
     */
    void showEmpty();
}
