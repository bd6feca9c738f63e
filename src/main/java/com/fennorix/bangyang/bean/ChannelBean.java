/*
 * Serializable record for one task-list row holding nine strings; values are stored and returned
 * as given, and each stays null until set.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 我的空间任务列表项（TaskListCallback 填入）
 */
public class ChannelBean implements Serializable {

    /**
     * Without a declared serialVersionUID, changing this field list changes the computed
     * serialization id, so older serialized copies no longer load.
     */
    private String content;
    private String code;
    private String tag;
    private String title;
    private String avatar;
    private String remark;
    private String url;
    private String name;
    private String type;

    /**
     * Getters return null for any field never set, so display code must allow for it.
     */
    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
