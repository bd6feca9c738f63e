/*
 * Serializable model of a post's detail page: the post's own fields, paging counters kept as
 * strings, and a list of PostItem replies for the current page. The reply list is created empty
 * with the bean and has no setter, so callers fill it through getPostList. Each PostItem is an
 * inner class bound to its PostBean.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情：帖子本身和本页的回复
 */
public class PostBean implements Serializable {

    /**
     * No serialVersionUID is declared on PostBean or PostItem, so changing either field list
     * changes the computed id and breaks loading older serialized copies.
     */
    private String content;
    private String topicNum;
    private String question;
    private String createUserName;
    /**
     * Paging values are strings as received; nothing here parses or checks them, so callers
     * compare or convert them themselves.
     */
    private String currPage;
    private String totalPage;
    private String pageSize;
    private String countSize;
    private String lauds;
    private String createTime;
    /**
     * An array here, while each reply holds a single string in PostItem.imgRes.
     */
    private String[] imgRes;
    private String createUserId;
    private String sourceChannel;
    private String ppResId;
    /**
     * Never null on a new bean; it is the only reply container, and getPostList hands out this
     * same list.
     */
    private List<PostItem> postList = new ArrayList<PostItem>();

    public String getContent() {
        return content;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCountSize() {
        return countSize;
    }

    public String getLauds() {
        return lauds;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored array, not a copy, so edits by callers change the bean.
     */
    public String[] getImgRes() {
        return imgRes;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public String getPpResId() {
        return ppResId;
    }

    /**
     * Returns the live list: adding replies to it is how they reach the bean, and clearing it
     * empties the bean's replies.
     */
    public List<PostItem> getPostList() {
        return postList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setCountSize(String countSize) {
        this.countSize = countSize;
    }

    public void setLauds(String lauds) {
        this.lauds = lauds;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores the caller's array reference without copying.
     */
    public void setImgRes(String[] imgRes) {
        this.imgRes = imgRes;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    /**
     * 一条回复
     */
    public class PostItem implements Serializable {

        /**
         * PostItem is not static, so creating one needs an enclosing PostBean (post.new
         * PostItem()). Serializing a PostItem also writes that PostBean through the hidden outer
         * reference.
         */
        private String createUserName;
        private String content;
        private String createTime;
        /**
         * One string here, unlike the String[] imgRes on PostBean.
         */
        private String imgRes;
        /**
         * These id and name fields are stored as given; nothing here checks that toCreateUserId
         * matches toCreateUserName or any other field.
         */
        private String targetId;
        private String reId;
        private String createUserId;
        private String toCreateUserId;
        private String toCreateUserName;
        private String sourceChannel;
        private String ppResId;

        public String getCreateUserName() {
            return createUserName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImgRes() {
            return imgRes;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getReId() {
            return reId;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getToCreateUserId() {
            return toCreateUserId;
        }

        public String getToCreateUserName() {
            return toCreateUserName;
        }

        public String getSourceChannel() {
            return sourceChannel;
        }

        public String getPpResId() {
            return ppResId;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setImgRes(String imgRes) {
            this.imgRes = imgRes;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setReId(String reId) {
            this.reId = reId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setToCreateUserId(String toCreateUserId) {
            this.toCreateUserId = toCreateUserId;
        }

        public void setToCreateUserName(String toCreateUserName) {
            this.toCreateUserName = toCreateUserName;
        }

        public void setSourceChannel(String sourceChannel) {
            this.sourceChannel = sourceChannel;
        }

        public void setPpResId(String ppResId) {
            this.ppResId = ppResId;
        }
    }
}
