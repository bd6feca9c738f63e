/*
 * Holds one question together with the answers given to it, using the nested QuesAnswer class for
 * each answer. Both classes are Serializable plain holders whose setters store values as given and
 * whose getters return the same references. Image identifiers are kept as string arrays on the
 * question and on each answer.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 疑问详情和它的解答
 */
public class QuestionDescBean implements Serializable {

    private String createTime;
    private String companionLevelId;
    private String content;
    private String sendUserID;
    private String stuName;
    private String subject;
    private String title;
    /**
     * The array is stored and returned by reference and is never copied, so a change a caller
     * makes to it shows up in this bean.
     */
    private String[] imgID;
    /**
     * Holds the list given to setQuesAnswers as-is; it is null until that setter is called.
     */
    private List<QuesAnswer> quesAnswers;

    public String getCreateTime() {
        return createTime;
    }

    public String getCompanionLevelId() {
        return companionLevelId;
    }

    public String getContent() {
        return content;
    }

    public String getSendUserID() {
        return sendUserID;
    }

    public String getStuName() {
        return stuName;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String[] getImgID() {
        return imgID;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCompanionLevelId(String companionLevelId) {
        this.companionLevelId = companionLevelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendUserID(String sendUserID) {
        this.sendUserID = sendUserID;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgID(String[] imgID) {
        this.imgID = imgID;
    }

    public void setQuesAnswers(List<QuesAnswer> quesAnswers) {
        this.quesAnswers = quesAnswers;
    }

    /**
     * 一条解答
     */
    public class QuesAnswer implements Serializable {

        /**
         * QuesAnswer is a non-static inner class, so each answer needs an enclosing
         * QuestionDescBean to be built (outer.new QuesAnswer()). Serializing an answer also writes
         * the question it belongs to.
         */
        private String sendUserID;
        private String createTime;
        private String content;
        private String receivedUserID;
        private String teacherName;
        private String ppResId;
        /**
         * The answer's own image identifiers, separate from the question's imgID and shared by
         * reference in the same way.
         */
        private String[] imgID;

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getPpResId() {
            return ppResId;
        }

        /**
         * Returns the stored array itself, not a copy.
         */
        public String[] getImgID() {
            return imgID;
        }

        public void setSendUserID(String sendUserID) {
            this.sendUserID = sendUserID;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReceivedUserID(String receivedUserID) {
            this.receivedUserID = receivedUserID;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setPpResId(String ppResId) {
            this.ppResId = ppResId;
        }

        public void setImgID(String[] imgID) {
            this.imgID = imgID;
        }
    }
}
