/*
 * Plain holder for one question's fields, all kept as strings and filled through setters. Only
 * some fields have getters, so aqId, aqDetail, answerNum and imgUri can be written but cannot be
 * read back through this class.
 */
package com.fennorix.bangyang.activity.main.Question;

/**
 * No constructor fills the fields, so every getter returns null until its matching setter has run.
 */
public class QuestionInfo {

    private String createTime;//创建时间
    /**
     * Held as text, so any arithmetic on the count must parse it first.
     */
    private String answerNum;//回答数
    private String subjectId;//科目ID
    private String classId;//班级
    private String aqId;//标识
    private String aqDetail;//问题
    private String gradeId;//年级
    private String trueName;//名称
    private String aqName;//名称
    private String creatorId;
    private String sourceChannel;
    /**
     * Stored as plain text; nothing here checks that it forms a valid URI.
     */
    private String imgUri;

    public String getSubjectId() {
        return subjectId;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }


    public String getAqName() {
        return aqName;
    }

    public String getCreateTime() {
        return createTime;
    }


    public void setAqDetail(String aqDetail) {
        this.aqDetail = aqDetail;
    }

    public void setAqId(String aqId) {
        this.aqId = aqId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }


    public String getCreatorId() {
        return creatorId;
    }

    public void setAqName(String aqName) {
        this.aqName = aqName;
    }


    public String getGradeId() {
        return gradeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }


    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }
}
