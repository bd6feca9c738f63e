/*
 * Holds one brand list entry made of four strings (title, subtitle, source and author), each set
 * and read directly with no checks. Implements Serializable.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 品牌列表项：标题、副标题、来源、作者
 */
public class QuadStringBean implements Serializable {

    /**
     * All four values start as null until their setter is called.
     */
    private String title;
    private String subtitle;
    private String source;
    private String author;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
