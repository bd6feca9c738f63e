/*
 * Carries three string values, des, pKey and pVal, as a Serializable bean with plain getters and
 * setters and no validation.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

public class ApiRoute implements Serializable{
    private String des;
    private String pKey;
    private String pVal;

    public String getDes() {
        return des;
    }

    /**
     * The accessor names keep the lowercase p, as in getpKey and setpKey.
     */
    public String getpKey() {
        return pKey;
    }

    public String getpVal() {
        return pVal;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

    public void setpVal(String pVal) {
        this.pVal = pVal;
    }
}
