/*
 * Represents one chat message that LitePal can persist through DataSupport and that can also be
 * passed around as a Serializable object. Besides sender, receiver, content, timing and
 * order/course fields, it defines two sets of int codes. Position codes 0–13 tell a received
 * (LEFT) item from a sent (RIGHT) one and mark special kinds; view-type codes start at 100000.
 * Static helpers return these codes grouped as lists whose orders line up by kind, so an index
 * found in one list picks the matching entry in another.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ChatMessage extends DataSupport implements Serializable {
    /**
     * The read state is stored as text rather than a boolean, so any string is accepted.
     */
    private String isRead;

    /**
     * Special message kinds take codes 8–13, just after the eight left/right codes 0–7, so the two
     * sets never overlap.
     */
    public static final int TOPIC = 8;
    public static final int TASK = 9;
    public static final int FINISHTASK = 10;
    public static final int QUERY = 11;
    public static final int ANSWER = 12;
    public static final int SUMMARY = 13;

    /**
     * Even codes are received and odd codes are sent; for example LEFT_IMG is 2 and RIGHT_IMG is
     * 3, so each pair differs by one.
     */
    public static final int LEFT_TEXT = 0;          //接收的文本
    public static final int RIGHT_TEXT = 1;         //发送的文本
    public static final int LEFT_IMG = 2;           //接收的图片
    public static final int RIGHT_IMG = 3;          //发送的图片
    public static final int LEFT_VOICE = 4;         //接收的语音
    public static final int RIGHT_VOICE = 5;        //发送的语音
    public static final int LEFT_MOVIE = 6;         //接收的视频
    public static final int RIGHT_MOVIE = 7;        //发送的视频

    /**
     * All view-type codes are 100000 or above, so they share one int space with the 0–13 position
     * codes without clashing; VIEW_TYPE_MOVIE jumps to 601001 and the special kinds follow it.
     */
    public static final int VIEW_TYPE_TEXT = 100000;
    public static final int VIEW_TYPE_IMG = 100001;
    public static final int VIEW_TYPE_VOICE = 100002;
    public static final int VIEW_TYPE_MOVIE = 601001;
    public static final int VIEW_TYPE_TOPIC = 601002;
    public static final int VIEW_TYPE_TASK = 601003;
    public static final int VIEW_TYPE_FINISHTASK = 601004;
    public static final int VIEW_TYPE_QUERY = 601005;
    public static final int VIEW_TYPE_ANSWER = 601006;
    public static final int VIEW_TYPE_SUMMARY = 601007;
    /**
     * 消息的编号
     */
    private String msgCode;
    /**
     * 接受人
     */
    private String receivedUserID;
    /**
     * 发送人
     */
    private String sendUserID;
    /**
     * 接受人姓名
     */
    private String receivedUserName;
    /**
     * 发送人姓名
     */
    private String sendUserName;
    /**
     * 信息类型
     */
    private String msgType;
    /**
     * 标题
     */
    private String msgTitle;
    /**
     * 消息的内容
     */
    private String msgContent;
    /**
     * 发送时间
     */
    private String sendTime;
    /**
     * 推送时间
     */
    private String readTime;
    /**
     * 存文件id
     */

    private String contentID;

    /**
     * Starts as true, so a message built without calling setIsComMeg counts as received.
     */
    private boolean isComMeg = true;// 是否为收到的消息
    /**
     * Stays false until setIsshowTime is called.
     */
    private boolean isshowTime;//是否同步显示时间

    private String orderID;//订单ID
    private String courseID;//课次ID

    /**
     * Builds a new list, [1, 3, 5, 7], on each call, so a caller can modify it without affecting
     * others. Its order of text, image, voice, movie matches getViewTypeLAR; for example
     * RIGHT_VOICE (5) sits at index 2, as does VIEW_TYPE_VOICE (100002).
     */
    public static List<Integer> getPositionRightList() {
        List<Integer> positionRightList = new ArrayList<>();
        positionRightList.add(RIGHT_TEXT);
        positionRightList.add(RIGHT_IMG);
        positionRightList.add(RIGHT_VOICE);
        positionRightList.add(RIGHT_MOVIE);
        return positionRightList;
    }

    /**
     * Returns a fresh [100000, 100001, 100002, 601001], which serves both the left and the right
     * position lists because they use the same kind order.
     */
    public static List<Integer> getViewTypeLAR() {
        List<Integer> positionLeftList = new ArrayList<>();
        positionLeftList.add(VIEW_TYPE_TEXT);
        positionLeftList.add(VIEW_TYPE_IMG);
        positionLeftList.add(VIEW_TYPE_VOICE);
        positionLeftList.add(VIEW_TYPE_MOVIE);
        return positionLeftList;
    }

    /**
     * Returns a fresh [8, 9, 10, 11, 12, 13] in the same order as getViewType, so TOPIC at index 0
     * lines up with VIEW_TYPE_TOPIC and SUMMARY at index 5 with VIEW_TYPE_SUMMARY.
     */
    public static List<Integer> getPositionOther() {
        List<Integer> positionOther= new ArrayList<>();
        positionOther.add(TOPIC);
        positionOther.add(TASK);
        positionOther.add(FINISHTASK);
        positionOther.add(QUERY);
        positionOther.add(ANSWER);
        positionOther.add(SUMMARY);
        return positionOther;
    }
    /**
     * Returns a fresh [601002 to 601007], one view type per special kind, in the order of
     * getPositionOther.
     */
    public static List<Integer> getViewType() {
        List<Integer> positionLeftList = new ArrayList<>();
        positionLeftList.add(VIEW_TYPE_TOPIC);
        positionLeftList.add(VIEW_TYPE_TASK);
        positionLeftList.add(VIEW_TYPE_FINISHTASK);
        positionLeftList.add(VIEW_TYPE_QUERY);
        positionLeftList.add(VIEW_TYPE_ANSWER);
        positionLeftList.add(VIEW_TYPE_SUMMARY);
        return positionLeftList;
    }

    /**
     * Returns a fresh [0, 2, 4, 6]; for example LEFT_IMG (2) at index 1 lines up with
     * VIEW_TYPE_IMG (100001) in getViewTypeLAR.
     */
    public static List<Integer> getPositionLeftList() {
        List<Integer> positionLeftList = new ArrayList<>();
        positionLeftList.add(LEFT_TEXT);
        positionLeftList.add(LEFT_IMG);
        positionLeftList.add(LEFT_VOICE);
        positionLeftList.add(LEFT_MOVIE);
        return positionLeftList;
    }

    public String getContentID() {
        return contentID;
    }

    public String getContentImgID() {
        return contentImgID;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * The position is a String while the codes are ints, so it must be parsed first; for example
     * "3" gives RIGHT_IMG, which is found in getPositionRightList.
     */
    public String getPosition() {
        return position;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getReceivedUserID() {
        return receivedUserID;
    }

    public String getReceivedUserName() {
        return receivedUserName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSendUserID() {
        return sendUserID;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public boolean isComMeg() {
        return isComMeg;
    }

    public boolean isshowTime() {
        return isshowTime;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentImgID(String contentImgID) {
        this.contentImgID = contentImgID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setIsComMeg(boolean comMeg) {
        isComMeg = comMeg;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setIsshowTime(boolean isshowTime) {
        this.isshowTime = isshowTime;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setReceivedUserID(String receivedUserID) {
        this.receivedUserID = receivedUserID;
    }

    public void setReceivedUserName(String receivedUserName) {
        this.receivedUserName = receivedUserName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendUserID(String sendUserID) {
        this.sendUserID = sendUserID;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    private String contentImgID;
    /**
     * Like isRead, isAnswer is held as text, so any string is stored as given.
     */
    private String isAnswer;
    private String position;

    @Override
    public String toString() {
        // Prints only the sender and receiver IDs and names; content, type and times are left out.
        return "ChatMessage{" +
                "receivedUserID='" + receivedUserID + '\'' +
                ", sendUserID='" + sendUserID + '\'' +
                ", receivedUserName='" + receivedUserName + '\'' +
                ", sendUserName='" + sendUserName + '\'' +
                '}';
    }
}
