/*
 * Holds the header data for a personal space page as five string fields, set one by one and partly
 * read back through getters. Implements Serializable.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 个人空间头部信息（UserProfileCallback 填入）
 */
public class ResultBean implements Serializable {

    /**
     * Each value is kept as raw text, timestamp included, with no parsing or checks.
     */
    private String message;
    private String status;
    private String code;
    private String timestamp;
    private String extra;

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExtra() {
        return extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
