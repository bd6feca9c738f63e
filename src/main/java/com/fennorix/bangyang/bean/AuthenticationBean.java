/*
 * Holds a user's profile and verification details as a Serializable bean. It covers a photo and
 * resource IDs, name and nickname, grade and sex, schools by name and by ID, university and major,
 * and several number/name pairs. Every field is set and read through plain getters and setters
 * with no checks, so any value, including null, is stored as given. Only sex and flag are ints;
 * every other field is a String.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

public class AuthenticationBean implements Serializable{
    private String stuImg;
    private String name;
    private String currentGrade;
    /**
     * Because sex is an int, it reads 0 when never set, which cannot be told apart from an
     * explicit 0.
     */
    private int sex;
    private String goalDegree;
    private String introduce;
    private String accompanyFeature;//特色
    private String accompanyGrade;//陪伴年级
    /**
     * Like sex, flag defaults to 0 rather than null when the bean is built without it.
     */
    private int flag;


    /**
     * Each school level is stored twice, as a display name here and as an ID in primarySchoolID,
     * middleSchoolID and highSchoolID; these are independent fields, so setting one does not
     * update the other.
     */
    private String primarySchoolName;//小学
    private String middleSchoolName;//初中
    private String highSchoolName;//高中
    private String major;//专业
    private String school;//就读大学
    /**
     * Each number/name pair, this one and the first, second and third pairs below, is two separate
     * strings; changing one half leaves its partner unchanged.
     */
    private String areaNum;//手机号码区号
    private String areaName;//手机号码区左

    /**
     * The second and third pairs below follow the same layout as this first one, each with its own
     * getter and setter.
     */
    private String firstareaNum;//特长1区号
    private String firstareaName;//特长1区左

    private String secondareaNum;//特长2区号
    private String secondareaName;//特长2区左

    private String thirdareaNum;//特长3区号
    private String thirdareaName;//特长3区左

    private String nickName;
    private String userId;

    private String primarySchoolID;
    private String middleSchoolID;
    private String highSchoolID;
    private String ppResId;

    /**
     * prettyFace is declared below its accessors; Java allows a method to use a field declared
     * later in the class, so this order has no effect.
     */
    public String getPrettyFace() {
        return prettyFace;
    }

    public void setPrettyFace(String prettyFace) {
        this.prettyFace = prettyFace;
    }

    private String prettyFace;

    public String getPpResId() {
        return ppResId;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public String getFirstareaNum() {
        return firstareaNum;
    }

    public void setFirstareaNum(String firstareaNum) {
        this.firstareaNum = firstareaNum;
    }

    public String getFirstareaName() {
        return firstareaName;
    }

    public void setFirstareaName(String firstareaName) {
        this.firstareaName = firstareaName;
    }

    public String getSecondareaNum() {
        return secondareaNum;
    }

    public void setSecondareaNum(String secondareaNum) {
        this.secondareaNum = secondareaNum;
    }

    public String getSecondareaName() {
        return secondareaName;
    }

    public void setSecondareaName(String secondareaName) {
        this.secondareaName = secondareaName;
    }

    public String getThirdareaNum() {
        return thirdareaNum;
    }

    public void setThirdareaNum(String thirdareaNum) {
        this.thirdareaNum = thirdareaNum;
    }

    public String getThirdareaName() {
        return thirdareaName;
    }

    public void setThirdareaName(String thirdareaName) {
        this.thirdareaName = thirdareaName;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getPrimarySchoolName() {
        return primarySchoolName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getHighSchoolName() {
        return highSchoolName;
    }

    public void setHighSchoolName(String highSchoolName) {
        this.highSchoolName = highSchoolName;
    }

    public String getMiddleSchoolName() {
        return middleSchoolName;
    }

    public void setMiddleSchoolName(String middleSchoolName) {
        this.middleSchoolName = middleSchoolName;
    }

    public void setPrimarySchoolName(String primarySchoolName) {
        this.primarySchoolName = primarySchoolName;
    }

    /**
     * The photo is kept as a plain string, and no loading or format check happens here.
     */
    public String getStuImg() {
        return stuImg;
    }

    public void setStuImg(String stuImg) {
        this.stuImg = stuImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentGrade() {
        return currentGrade;
    }

    public void setCurrentGrade(String currentGrade) {
        this.currentGrade = currentGrade;
    }

    /**
     * Returns the stored int unchanged; no range is enforced, so whatever int was set earlier
     * comes back.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getGoalDegree() {
        return goalDegree;
    }

    public void setGoalDegree(String goalDegree) {
        this.goalDegree = goalDegree;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAccompanyFeature() {
        return accompanyFeature;
    }

    public void setAccompanyFeature(String accompanyFeature) {
        this.accompanyFeature = accompanyFeature;
    }

    public String getAccompanyGrade() {
        return accompanyGrade;
    }

    public void setAccompanyGrade(String accompanyGrade) {
        this.accompanyGrade = accompanyGrade;
    }


    /**
     * The ID counterparts of the school name fields are each set on their own, so an ID may be
     * null while its name is filled.
     */
    public String getPrimarySchoolID() {
        return primarySchoolID;
    }

    public void setPrimarySchoolID(String primarySchoolID) {
        this.primarySchoolID = primarySchoolID;
    }

    public String getMiddleSchoolID() {
        return middleSchoolID;
    }

    public void setMiddleSchoolID(String middleSchoolID) {
        this.middleSchoolID = middleSchoolID;
    }

    public String getHighSchoolID() {
        return highSchoolID;
    }

    public void setHighSchoolID(String highSchoolID) {
        this.highSchoolID = highSchoolID;
    }
}
