/*
 * Holds one alumni or hometown member entry with contact, school and profile strings plus an
 * enabled flag. Each setter stores its value directly. Implements Serializable.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 校友、同乡成员列表项（MemberListResponseHandler、HomeMemberListResponseHandler 填入）
 */
public class UserProfileBean implements Serializable {

    /**
     * String fields start as null and are returned unchanged by their getters.
     */
    private String avatar;
    private String mobile;
    private String email;
    private String city;
    private String remark;
    private String school;
    private String grade;
    private String name;
    /**
     * A primitive boolean, so a new instance reports false from isEnabled until the field is
     * assigned.
     */
    private boolean enabled;

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setName(String name) {
        this.name = name;
    }
}
