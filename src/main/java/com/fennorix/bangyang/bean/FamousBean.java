/*
 * Gathers teacher, order, lesson, score, count and evaluation data into one flat, mutable object
 * in which every field is a String that starts as null. Each field is read or replaced only
 * through its own getter and setter, with no validation, conversion or derived values. Scores,
 * counts, prices and the balance are therefore kept as text, and any parsing or handling of empty
 * values falls to the code that fills or reads the bean. Lessons come as two fixed groups of seven
 * fields each rather than a list.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 名师订单详情
 */
public class FamousBean implements Serializable {
    /**
     * Identifiers are kept as text and never checked or compared here, so a null or empty id
     * passes through unchanged.
     */
    private String orderId;
    private String userId;

    private String headUrl;
    private String name;
    private String grade;
    /**
     * balance is a String, so arithmetic needs parsing first, e.g. new BigDecimal("12.50"), and
     * the caller must handle null or non-numeric text.
     */
    private String balance;
    /**
     * The three scores are independent values; meanScore further down is not computed from them,
     * so each must be set by whoever fills the bean.
     */
    private String teacherScore;
    private String organizationScore;
    private String lessonScore ;

    /**
     * commpanyResults keeps this spelling in its getter and setter as well, and JavaBeans property
     * names come from those methods, so renaming the field alone leaves the property name as it
     * is.
     */
    private String commpanyResults;
    /**
     * Counts are Strings, and comparing them as text puts "10" before "9", so convert with
     * Integer.parseInt before sorting or summing.
     */
    private String attendCount;
    private String accompanyCount ;
    private String oneToOneCount ;
    private String classLessonCount ;
    private String questionCount;

    /**
     * One String despite the plural name; the class never splits it, so any separator format is
     * agreed between the code that sets it and the code that reads it.
     */
    private String teachersNames;
    private String teachersHeadUrls ;
    private String studentName ;
    private String studentHeadUrl ;
    /**
     * Times here are plain text with no parsing, so their format is whatever the setter received.
     */
    private String evaluateTime ;

    /**
     * First of two fixed lesson slots of seven fields each; with no list the bean holds at most
     * two lessons, and an unused slot just leaves its fields null.
     */
    private String firstLessonTitle ;
    private String firstLessonTime ;
    private String firstLessonState ;
    private String firstLessonSubject;
    private String firstLessonGrade;
    /**
     * firstLessonStype keeps this spelling in its accessors and is unrelated to the style field
     * further down.
     */
    private String firstLessonStype ;
    /**
     * Price is text; for money arithmetic parse it with BigDecimal, since adding 0.1 and 0.2 as
     * doubles yields 0.30000000000000004.
     */
    private String firstLessonPrice ;

    /**
     * Mirrors the first-lesson group field for field; add any new lesson attribute to both groups
     * so the two slots expose the same data.
     */
    private String secondLessonTitle ;
    private String secondLessonTime ;
    private String secondLessonState ;
    private String secondLessonSubject;
    private String secondLessonGrade;
    private String secondLessonStype ;
    private String secondLessonPrice ;

    private String studentCount ;
    /**
     * Starts with a capital letter, unlike its neighbours; getDynamicCount still yields the
     * JavaBeans property name dynamicCount.
     */
    private String DynamicCount;
    /**
     * attentCount is a separate field from attendCount above, so setting one never changes the
     * other.
     */
    private String attentCount;
    private String scanCount;
    private String style;
    private String  teachStyle;

    private String  attitude ;
    /**
     * stuName is stored apart from studentName; the bean never syncs them, so a reader must use
     * the one the filler set.
     */
    private String  stuName;
    /**
     * Holds a single evaluation's title, time and content; evaluateCount is only text and is never
     * checked against it.
     */
    private String  studentEvaluationTitle;
    private String  studentEvaluationTime;
    private String  studentEvaluationContent;
    private String  evaluateCount;

    private String  teachingExperience;
    private String  studyExperience;

    /**
     * ecaluateUserName keeps this spelling in getEcaluateUserName and setEcaluateUserName, so a
     * lookup by the spelled-out property name finds nothing.
     */
    private String  evaluateDes;
    private String ecaluateUserName;
    private String  des;
    /**
     * stars is text, so a rating such as "4.5" must be parsed before use, and null means it was
     * never set.
     */
    private String  stars;
    private String process;

    private String durations ;
    private String meanScore ;
    private String billMethod ;
    private String introduce;
    private String major;
    private String professionalTitle;
    private String school;
    private String seniority;

    /**
     * subject is distinct from firstLessonSubject and secondLessonSubject; each is set on its own.
     */
    private String subject ;


    /**
     * Every accessor below is a single read or write of one field, with no checks, copying or side
     * effects.
     */
    public String getAccompanyCount() {
        return accompanyCount;
    }

    public String getAttendCount() {
        return attendCount;
    }

    public String getAttentCount() {
        return attentCount;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getBalance() {
        return balance;
    }

    public String getBillMethod() {
        return billMethod;
    }

    public String getClassLessonCount() {
        return classLessonCount;
    }

    public String getCommpanyResults() {
        return commpanyResults;
    }

    public String getDes() {
        return des;
    }

    public String getDurations() {
        return durations;
    }

    /**
     * Reads the capitalised DynamicCount field; the method name, not the field name, fixes the
     * property name that bean tooling sees.
     */
    public String getDynamicCount() {
        return DynamicCount;
    }

    public String getEcaluateUserName() {
        return ecaluateUserName;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public String getEvaluateDes() {
        return evaluateDes;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getFirstLessonGrade() {
        return firstLessonGrade;
    }

    public String getFirstLessonPrice() {
        return firstLessonPrice;
    }

    public String getFirstLessonState() {
        return firstLessonState;
    }

    public String getFirstLessonStype() {
        return firstLessonStype;
    }

    public String getFirstLessonSubject() {
        return firstLessonSubject;
    }

    public String getFirstLessonTime() {
        return firstLessonTime;
    }

    public String getFirstLessonTitle() {
        return firstLessonTitle;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLessonScore() {
        return lessonScore;
    }

    public String getMajor() {
        return major;
    }

    public String getMeanScore() {
        return meanScore;
    }

    public String getName() {
        return name;
    }

    public String getOneToOneCount() {
        return oneToOneCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrganizationScore() {
        return organizationScore;
    }

    public String getProcess() {
        return process;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getScanCount() {
        return scanCount;
    }

    public String getSchool() {
        return school;
    }

    public String getSecondLessonGrade() {
        return secondLessonGrade;
    }

    public String getSecondLessonPrice() {
        return secondLessonPrice;
    }

    public String getSecondLessonState() {
        return secondLessonState;
    }

    public String getSecondLessonStype() {
        return secondLessonStype;
    }

    public String getSecondLessonSubject() {
        return secondLessonSubject;
    }

    public String getSecondLessonTime() {
        return secondLessonTime;
    }

    public String getSecondLessonTitle() {
        return secondLessonTitle;
    }

    public String getSeniority() {
        return seniority;
    }

    public String getStars() {
        return stars;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public String getStudentEvaluationContent() {
        return studentEvaluationContent;
    }

    public String getStudentEvaluationTime() {
        return studentEvaluationTime;
    }

    public String getStudentEvaluationTitle() {
        return studentEvaluationTitle;
    }

    public String getStudentHeadUrl() {
        return studentHeadUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudyExperience() {
        return studyExperience;
    }

    public String getStyle() {
        return style;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeachStyle() {
        return teachStyle;
    }

    public String getTeacherScore() {
        return teacherScore;
    }

    public String getTeachersHeadUrls() {
        return teachersHeadUrls;
    }

    public String getTeachersNames() {
        return teachersNames;
    }

    public String getTeachingExperience() {
        return teachingExperience;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters accept any value, null and empty strings included, and overwrite the old one; none
     * touches another field, so related values must be updated together by the caller.
     */
    public void setAccompanyCount(String accompanyCount) {
        this.accompanyCount = accompanyCount;
    }

    public void setAttendCount(String attendCount) {
        this.attendCount = attendCount;
    }

    public void setAttentCount(String attentCount) {
        this.attentCount = attentCount;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBillMethod(String billMethod) {
        this.billMethod = billMethod;
    }

    public void setClassLessonCount(String classLessonCount) {
        this.classLessonCount = classLessonCount;
    }

    public void setCommpanyResults(String commpanyResults) {
        this.commpanyResults = commpanyResults;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    /**
     * No this. prefix is needed because the parameter differs from the field DynamicCount only by
     * case; giving the parameter the field's exact name would make this line assign the parameter
     * to itself.
     */
    public void setDynamicCount(String dynamicCount) {
        DynamicCount = dynamicCount;
    }

    public void setEcaluateUserName(String ecaluateUserName) {
        this.ecaluateUserName = ecaluateUserName;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public void setEvaluateDes(String evaluateDes) {
        this.evaluateDes = evaluateDes;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public void setFirstLessonGrade(String firstLessonGrade) {
        this.firstLessonGrade = firstLessonGrade;
    }

    public void setFirstLessonPrice(String firstLessonPrice) {
        this.firstLessonPrice = firstLessonPrice;
    }

    public void setFirstLessonState(String firstLessonState) {
        this.firstLessonState = firstLessonState;
    }

    public void setFirstLessonStype(String firstLessonStype) {
        this.firstLessonStype = firstLessonStype;
    }

    public void setFirstLessonSubject(String firstLessonSubject) {
        this.firstLessonSubject = firstLessonSubject;
    }

    public void setFirstLessonTime(String firstLessonTime) {
        this.firstLessonTime = firstLessonTime;
    }

    public void setFirstLessonTitle(String firstLessonTitle) {
        this.firstLessonTitle = firstLessonTitle;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLessonScore(String lessonScore) {
        this.lessonScore = lessonScore;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMeanScore(String meanScore) {
        this.meanScore = meanScore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneToOneCount(String oneToOneCount) {
        this.oneToOneCount = oneToOneCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrganizationScore(String organizationScore) {
        this.organizationScore = organizationScore;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSecondLessonGrade(String secondLessonGrade) {
        this.secondLessonGrade = secondLessonGrade;
    }

    public void setSecondLessonPrice(String secondLessonPrice) {
        this.secondLessonPrice = secondLessonPrice;
    }

    public void setSecondLessonState(String secondLessonState) {
        this.secondLessonState = secondLessonState;
    }

    public void setSecondLessonStype(String secondLessonStype) {
        this.secondLessonStype = secondLessonStype;
    }

    public void setSecondLessonSubject(String secondLessonSubject) {
        this.secondLessonSubject = secondLessonSubject;
    }

    public void setSecondLessonTime(String secondLessonTime) {
        this.secondLessonTime = secondLessonTime;
    }

    public void setSecondLessonTitle(String secondLessonTitle) {
        this.secondLessonTitle = secondLessonTitle;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public void setStudentEvaluationContent(String studentEvaluationContent) {
        this.studentEvaluationContent = studentEvaluationContent;
    }

    public void setStudentEvaluationTime(String studentEvaluationTime) {
        this.studentEvaluationTime = studentEvaluationTime;
    }

    public void setStudentEvaluationTitle(String studentEvaluationTitle) {
        this.studentEvaluationTitle = studentEvaluationTitle;
    }

    public void setStudentHeadUrl(String studentHeadUrl) {
        this.studentHeadUrl = studentHeadUrl;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudyExperience(String studyExperience) {
        this.studyExperience = studyExperience;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeachStyle(String teachStyle) {
        this.teachStyle = teachStyle;
    }

    public void setTeacherScore(String teacherScore) {
        this.teacherScore = teacherScore;
    }

    public void setTeachersHeadUrls(String teachersHeadUrls) {
        this.teachersHeadUrls = teachersHeadUrls;
    }

    public void setTeachersNames(String teachersNames) {
        this.teachersNames = teachersNames;
    }

    public void setTeachingExperience(String teachingExperience) {
        this.teachingExperience = teachingExperience;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
