/*
 * Serializable holder of six strings for one school or hometown forum row.
 * HomeActivity.showSchools fills it by putting forum values into these contact-named slots.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 学校、同乡论坛列表项（SchoolListAdapter 显示）
 */
public class ContactBean implements Serializable {

    /**
     * In HomeActivity's rows, phone holds the type ("1" marks the user's school), code the class
     * name, type the school name, level the school id, nickname the logo and email the motto.
     */
    private String phone;
    private String code;
    private String nickname;
    private String type;
    private String email;
    private String level;

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public String getLevel() {
        return level;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
