/*
 * Plain holder for one tutoring summary as SummaryCallback parses it: content, course id, creation
 * time, id, image id, order id, and the sending and receiving user ids, all kept as strings. Only
 * content, createTime, imgId and orderId have getters; the other four fields are only set.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

public class SummaryItem {
    private String content;
    private String courseId;
    private String createTime;
    private String id;
    private String imgId;
    private String orderId;
    private String receivedUserId;
    private String sendUserId;



    /**
     * 获取摘要
     * @return
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置摘要
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 创建时间
     * @return
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getImgId() {
        return imgId;
    }

    /**
     * 设置总结创建时间
     * @param createTime
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    /**
     * 设置订单id
     * @param orderId
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReceivedUserId(String receivedUserId) {
        this.receivedUserId = receivedUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }
}
