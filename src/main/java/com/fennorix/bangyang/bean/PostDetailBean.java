/*
 * Holds one course or order list entry as plain string fields, filled one by one through setters
 * and read back through getters by list code. Implements Serializable, and every field is a
 * String, so Java serialization can write a whole instance.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 陪读课程、订单列表项（AccompanyCoursePresenter、OrderListPresenter 填入）
 */
public class PostDetailBean implements Serializable {

    /**
     * Every value is held as raw text, including counts and the creation time, and nothing is
     * trimmed, parsed or checked on the way in or out.
     */
    private String userId;
    private String userName;
    private String avatar;
    private String content;
    private String createTime;
    /**
     * Reply and like counts stay strings, so a caller that needs a number must parse them itself
     * and handle null or non-numeric text.
     */
    private String replyCount;
    private String likeCount;
    private String status;
    private String subject;
    private String grade;
    private String className;
    private String schoolName;
    private String province;
    private String city;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns exactly what setLikeCount stored, and null if it was never set.
     */
    public String getLikeCount() {
        return likeCount;
    }

    public String getSubject() {
        return subject;
    }

    public String getClassName() {
        return className;
    }

    public String getProvince() {
        return province;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
