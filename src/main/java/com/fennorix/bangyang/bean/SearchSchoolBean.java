/*
 * Holds one school or region search result (a name, an id and a selection flag) for a result list.
 * Implements Serializable.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 搜索学校、地区的结果项
 */
public class SearchSchoolBean implements Serializable {

    private String schoolname;
    private String schoolid;
    /**
     * Starts false on each new instance, and changes only through setIsChoose.
     */
    private boolean isChoose;

    public String getSchoolname() {
        return schoolname;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
