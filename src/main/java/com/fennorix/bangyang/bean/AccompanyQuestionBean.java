/*
 * Holds one question record as plain strings plus an image-ID array. Each value goes in through a
 * setter and comes back through the matching getter, with no checks or conversion. The class is
 * Serializable, so a whole record can be passed or stored in one piece.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;
import java.util.Arrays;

public class AccompanyQuestionBean  implements Serializable{

    /** id */
    private String id;
    /** 题目内容 */
    private String content;
    /** 发布时间 */
    private String createTime;
    /** 科目 */
    private String subject;
    /** 标签 */
    private String title;
    /** 图片资源 */
    private String [] imgID;
    /** 回答总数 */
    private String ansNum;
    /** 伴学层级ID */
    private String companionLevelId;
    /**
     * The answer count further up is held as text, so it has to be parsed before any arithmetic.
     */
    private String contentID;

    public String getAnsNum() {
        return ansNum;
    }

    public String getCompanionLevelId() {
        return companionLevelId;
    }

    public String getContent() {
        return content;
    }

    public String getContentID() {
        return contentID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements also changes this
     * bean's image IDs.
     */
    public String[] getImgID() {
        return imgID;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public void setAnsNum(String ansNum) {
        this.ansNum = ansNum;
    }

    public void setCompanionLevelId(String companionLevelId) {
        this.companionLevelId = companionLevelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's array reference as given; a null array is accepted and later prints as
     * null in toString.
     */
    public void setImgID(String[] imgID) {
        this.imgID = imgID;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Covers content, createTime, title, imgID, ansNum and contentID only, and leaves out id,
        // subject and companionLevelId; Arrays.toString prints the image IDs element by element,
        // e.g. [a, b].
        return "AccompanyQuestionBean{" +
                "content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", title='" + title + '\'' +
                ", imgID=" + Arrays.toString(imgID) +
                ", ansNum='" + ansNum + '\'' +
                ", contentID='" + contentID + '\'' +
                '}';
    }
}
