/*
 * Holds seven Strings: a head image URL, user name, school name, grade id, two counts and a user
 * id, each behind a plain accessor with no validation. A null value means it was never set.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 我的页面所需 头部参数
 */
public class MyZoneBean implements Serializable {
    private  String   headImgUrl;
    private  String   userName ;
    private  String   schoolName  ;
    private  String   gradeID ;
    /**
     * topicNum and questionNum are counts kept as text; Integer.parseInt("12") + 1 gives 13,
     * whereas "12" + 1 gives "121".
     */
    private  String   topicNum ;
    private  String   questionNum;
    private  String   userId;

    public String getGradeID() {
        return gradeID;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
