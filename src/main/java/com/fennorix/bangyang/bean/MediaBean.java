/*
 * Serializable record for one question row in the user's space: seven strings plus an image array,
 * stored and returned as given.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 我的空间疑问列表项（QuestionPageCallback 填入）
 */
public class MediaBean implements Serializable {

    private String name;
    private String code;
    private String title;
    private String type;
    private String content;
    private String remark;
    private String tag;
    /**
     * Null when never set; the array itself is shared, not copied.
     */
    private String[] imgRes;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element also changes this
     * bean's images.
     */
    public String[] getImgRes() {
        return imgRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through this bean.
     */
    public void setImgRes(String[] imgRes) {
        this.imgRes = imgRes;
    }
}
