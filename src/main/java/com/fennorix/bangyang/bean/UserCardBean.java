/*
 * Holds one forum topic list entry: author, content, location, counts, status and school details.
 * All of them are strings set through setters and partly read through getters. Implements
 * Serializable.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 论坛话题列表项（ForumTopicResponseHandler 填入）
 */
public class UserCardBean implements Serializable {

    /**
     * Each field is null until its setter runs, and no setter trims or checks its value.
     */
    private String userName;
    private String userId;
    private String avatar;
    private String content;
    private String city;
    private String createTime;
    /**
     * Reply and like counts are text, so comparing or summing them needs parsing first.
     */
    private String replyCount;
    private String likeCount;
    /**
     * Status is returned exactly as stored, so any mapping to a display state happens in the
     * caller.
     */
    private String status;
    private String title;
    private String subject;
    private String grade;
    private String className;
    private String schoolName;
    private String province;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * School name and province are returned unchanged and may be null when the list item lacked
     * them.
     */
    public String getSchoolName() {
        return schoolName;
    }

    public String getProvince() {
        return province;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setTitle(String title) {
        this.title = title;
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
}
