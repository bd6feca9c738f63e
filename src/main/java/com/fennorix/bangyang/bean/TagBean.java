/*
 * Holds one question list entry with nine string fields, such as title, name, remark, color and
 * icon. Each field is set directly and partly read back through getters. Implements Serializable.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 陪读疑问列表项（QuestionListCallback 填入）
 */
public class TagBean implements Serializable {

    private String title;
    private String type;
    private String url;
    private String name;
    private String code;
    private String content;
    private String remark;
    /**
     * Color and icon are kept as raw strings; how they are turned into a color value or an image
     * is left to the reader of this bean.
     */
    private String color;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
