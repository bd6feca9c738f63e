/*
 * Holds one answer list entry as eight string fields, each stored by its setter as given.
 * Implements Serializable.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 疑问的解答列表项（AnswerListHandler 填入）
 */
public class ResourceBean implements Serializable {

    /**
     * All fields start as null. Getters return the stored value unchanged, so a display that shows
     * them must handle null itself.
     */
    private String name;
    private String title;
    private String avatar;
    private String content;
    private String code;
    /**
     * The url is written through setUrl, and nothing in this class transforms it.
     */
    private String url;
    private String remark;
    private String tag;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

    public String getTag() {
        return tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
