/*
 * Holds the figures shown on a college student's profile page: identity, accompany price and
 * counts, and two money amounts. Every value is a String stored by its setter and returned by its
 * getter as-is. Implements Serializable.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 大学生“我的”页面信息（ProfileInfoCallback 填入）
 */
public class StudentBean implements Serializable {

    private String ppResId;
    private String nickName;
    private String school;
    private String major;
    private String accompanyFeature;
    /**
     * The price is text as supplied, so formatting or arithmetic needs parsing by the caller.
     */
    private String accompanyPrice;
    /**
     * The accompany, browse and attention counts are strings too and can be null or non-numeric.
     */
    private String accompanyNum;
    private String browseNum;
    private String attentionNum;
    /**
     * The withdrawable and frozen amounts are stored as text, so no rounding or currency handling
     * happens here; a caller doing sums must convert them itself.
     */
    private String withdrawalsMoney;
    private String freezeMoney;
    /**
     * Written through setDynamic, and held like every other field.
     */
    private String dynamic;

    public String getPpResId() {
        return ppResId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public String getAccompanyFeature() {
        return accompanyFeature;
    }

    public String getAccompanyPrice() {
        return accompanyPrice;
    }

    public String getAccompanyNum() {
        return accompanyNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getWithdrawalsMoney() {
        return withdrawalsMoney;
    }

    public String getFreezeMoney() {
        return freezeMoney;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setAccompanyFeature(String accompanyFeature) {
        this.accompanyFeature = accompanyFeature;
    }

    public void setAccompanyPrice(String accompanyPrice) {
        this.accompanyPrice = accompanyPrice;
    }

    public void setAccompanyNum(String accompanyNum) {
        this.accompanyNum = accompanyNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setWithdrawalsMoney(String withdrawalsMoney) {
        this.withdrawalsMoney = withdrawalsMoney;
    }

    public void setFreezeMoney(String freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }
}
