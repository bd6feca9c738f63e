/*
 * Holds a profile summary as fourteen private String fields, each with one getter and one setter.
 * Counts such as accompanyCount, accompanyNum and questionCount, and the score, are text too, so
 * they must be parsed before any arithmetic. No value is checked or converted, so null or empty
 * input comes back unchanged.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

public class CollageStudentIntro implements Serializable{
    private String accompanyCount;
    private String accompanyNum;
    private String headUrl;
    /**
     * School history is split into primarySchool, middleSchool, highSchool and uni; each is an
     * independent field, so filling one leaves the others null.
     */
    private String highSchool;
    private String name;
    private String primarySchool;
    private String questionCount;
    private String score;
    private String uni;
    private String major;
    /**
     * teachStyle, teachedExperice and introduce are free-text fields, stored as given.
     */
    private String teachStyle;
    private String teachedExperice;
    private String middleSchool;
    private String introduce;

    /**
     * accompanyCount and accompanyNum are two separate strings, and nothing here keeps them in
     * step.
     */
    public String getAccompanyCount() {
        return accompanyCount;
    }

    public String getAccompanyNum() {
        return accompanyNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHighSchool() {
        return highSchool;
    }

    public String getName() {
        return name;
    }

    public String getPrimarySchool() {
        return primarySchool;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    /**
     * Returns the score string unchanged; for example "4.8" must be parsed with Double.parseDouble
     * before it can be compared with numbers.
     */
    public String getScore() {
        return score;
    }

    public String getUni() {
        return uni;
    }

    public void setAccompanyCount(String accompanyCount) {
        this.accompanyCount = accompanyCount;
    }

    public void setAccompanyNum(String accompanyNum) {
        this.accompanyNum = accompanyNum;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHighSchool(String highSchool) {
        this.highSchool = highSchool;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimarySchool(String primarySchool) {
        this.primarySchool = primarySchool;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUni(String uni) {
        this.uni = uni;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getTeachStyle() {
        return teachStyle;
    }

    public void setTeachStyle(String teachStyle) {
        this.teachStyle = teachStyle;
    }

    public String getTeachedExperice() {
        return teachedExperice;
    }

    public void setTeachedExperice(String teachedExperice) {
        this.teachedExperice = teachedExperice;
    }

    public String getMiddleSchool() {
        return middleSchool;
    }

    public void setMiddleSchool(String middleSchool) {
        this.middleSchool = middleSchool;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
