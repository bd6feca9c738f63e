/*
 * Plain data holder for one list item, made of string fields and three boolean flags. Each value
 * is stored and returned exactly as given, with no checks, defaults or conversion. No field
 * depends on another, so setters can be called in any order.
 */
package com.fennorix.bangyang.bean;

public class ItemBean2 {




    /**
     * name, label, note, extra, code, key, level, source, summary and startTime have setters but no getters,
     * so values set on them can't be read back through this class.
     */
    private String name;
    /**
     * url, type, content, time and status are the string fields that do have getters. Each getter
     * returns exactly what its setter stored, or null if the setter never ran.
     */
    private String url;
    private String type;
    private String content;
    private String time;

    private String status;

    private String label;

    private String note;
    private String extra;
    private String code;
    private String key;
    private String level;
    private String source;
    private String summary;
    private String startTime;
    /**
     * enabled, checked and visible start false until their setters run, and each is read back
     * through its is-getter.
     */
    private boolean enabled;
    private boolean checked;
    private boolean visible;

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setUrl(String url){
        this.url=url;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
