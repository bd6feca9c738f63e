/*
 * Plain serializable record for one question-list row with twelve string fields. Each field is
 * null until its setter runs; setters store the value as given and getters return it unchanged.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 疑问列表项（QuestionListHandler、QuestionFetchHandler 填入，SchoolQuesAdapter 显示）
 */
public class AccountBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives the serialization id from the class shape;
     * adding, removing or retyping a field makes earlier serialized rows unreadable.
     */
    private String status;
    private String content;
    private String code;
    private String tag;
    private String avatar;
    private String name;
    private String type;
    private String remark;
    private String subject;
    private String url;
    private String note;
    private String title;

    /**
     * Getters do no formatting or defaulting, so list code must handle null for any field the
     * filling handler did not set.
     */
    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters accept null and empty strings alike; nothing here validates or trims the server
     * values.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
