/*
 * Holds one post: text content, creation time, an array of image resources, laud and reply counts,
 * a source channel and a topic id and name. Each value is set and read through a plain accessor.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 我的帖子
 */
public class MyZonePostBean implements Serializable {
    private  String  content ;
    private  String  createTime ;
    /**
     * The array is stored and returned by reference, so editing the array passed to setImgRes or
     * returned by getImgRes also changes this bean's images. A null array means none were set.
     */
    private  String[] imgRes ;
    private  String laudNum ;
    private  String  replyNum ;
    private  String  sourceChannel;
    private  String  topicId;
    private  String   topicName ;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String[] getImgRes() {
        return imgRes;
    }

    public String getLaudNum() {
        return laudNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImgRes(String[] imgRes) {
        this.imgRes = imgRes;
    }

    public void setLaudNum(String laudNum) {
        this.laudNum = laudNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
