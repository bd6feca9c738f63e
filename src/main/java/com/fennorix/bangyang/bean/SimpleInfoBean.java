/*
 * Holds the personal info shown in the accompany space (phone, address, remark, name and avatar)
 * as strings set and read directly. Implements Serializable.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 陪读空间的个人信息（UserInfoCallback 填入）
 */
public class SimpleInfoBean implements Serializable {

    /**
     * Each field is null until set, and every getter returns the stored text unchanged.
     */
    private String phone;
    private String address;
    private String remark;
    private String name;
    private String avatar;

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
