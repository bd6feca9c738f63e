package com.fennorix.bangyang.bean;

/**
 * Plain profile holder. Setters store values as given, with no check.
 */
public class ProfileBean {

    /**
     * avatar, subject, phone and city have setters but no getters, so they can't be read back
     * here. title, grade, school, email, address, remark and gender are read by a() to g(), in that order.
     */
    private String avatar;
    private String title;
    private String grade;
    private String subject;
    private String school;
    private String phone;
    private String gender;
    private String email;
    private String address;
    private String remark;
    private String city;

    public String a() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String b() {
        return grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String c() {
        return school;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String d() {
        return email;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String e() {
        return address;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String f() {
        return remark;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String g() {
        return gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

}
