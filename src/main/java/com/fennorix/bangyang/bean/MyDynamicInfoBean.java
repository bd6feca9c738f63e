/*
 * Stores one entry together with paging and response fields in a single flat object. Content,
 * image resource, Laud, name, time and trendId sit beside the current page, page size, total
 * pages, count size and a result code and message. Every value is a String set and read through
 * plain accessors, so any paging arithmetic needs parsing first.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 我的动态
 */
public class MyDynamicInfoBean implements Serializable {
    private String content;
    private String countSize;
    private String createTime;
    /**
     * Paging values are text; e.g. currPage "2" and totalPages "3" must be parsed to ints before
     * testing 2 < 3 to decide whether another page exists.
     */
    private String currPage;
    private String imgRes;
    /**
     * Capitalised field; setLaud assigns it without this. because its parameter laud differs only
     * by case.
     */
    private String Laud;
    private String name;
    private String pageSize;
    private String resCode;
    private String resMsg;
    private String totalPages;
    private String trendId;

    public String getContent() {
        return content;
    }

    public String getCountSize() {
        return countSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrPage() {
        return currPage;
    }

    public String getImgRes() {
        return imgRes;
    }

    public String getLaud() {
        return Laud;
    }

    public String getName() {
        return name;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public String getTrendId() {
        return trendId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountSize(String countSize) {
        this.countSize = countSize;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public void setImgRes(String imgRes) {
        this.imgRes = imgRes;
    }

    public void setLaud(String laud) {
        Laud = laud;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public void setTrendId(String trendId) {
        this.trendId = trendId;
    }
}
