/*
 * Holds one evaluation entry as seven String fields with getters and setters. Scores and precent
 * are text, so they need parsing before any arithmetic.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

public class CollageStudentEvaluationBean implements Serializable {
    /**
     * The fields are public, so code can read or assign them directly and bypass the setters; both
     * routes touch the same field.
     */
    public String content;
    public String evaluateScore;
    public String headUrl;
    public String name;
    public String precent;
    public String scores;
    public String time;

    public String getContent() {
        return content;
    }

    /**
     * Returns the score text exactly as set, and no number format is checked.
     */
    public String getEvaluateScore() {
        return evaluateScore;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrecent() {
        return precent;
    }

    public String getScores() {
        return scores;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvaluateScore(String evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrecent(String precent) {
        this.precent = precent;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
