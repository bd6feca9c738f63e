/*
 * Describes one chat message and, through LitePal's DataSupport base, can be saved to and loaded
 * from a local database. The int constants form two code sets: position codes 0 to 5, where an
 * even code is the left side and an odd code the right, and view-type codes starting at 110000.
 * The three static helpers each return a fresh ArrayList of those codes, so callers may change the
 * lists freely. The position itself is kept as a String and must be parsed before it is compared
 * with the constants.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MessageChatBean  extends DataSupport implements Serializable {

    public static final int LEFT_TEXT=0;
    public static final int RIGHT_TEXT = 1;
    public static final int LEFT_IMG=2;
    public static final int RIGHT_IMG = 3;
    public static final int LEFT_VOICE=4;
    public static final int RIGHT_VOICE = 5;

    /**
     * View types start at 110000 so they never collide with the position codes 0 to 5; in each
     * helper list, index 0 is text, 1 image and 2 voice.
     */
    public static final int VIEW_TYPE_TEXT = 110000;
    public static final int VIEW_TYPE_IMG = 110001;
    public static final int VIEW_TYPE_VOICE = 110002;

    private String msgType;//(按类型展示)
    private String content;//消息内容
    private String senduid;//发送者id
    private String senduName;//发送者name
    private String fId;//群id
    private String touName;//接收人name
    private String touid;//接收人id
    // 消息的唯一标示
    private String  msgCode;
    // 左  右 图片 索引 0:left  1:rigth   2: left img   3:right img   4: left Voice  5:right Voice
    private String position;
    /**
     * createTime is text, so sorting messages by it as strings matches time order only when every
     * value uses the same fixed-width format.
     */
    private String createTime;
    private String id;
    // 是否是对方的消息
    private boolean  isComMeg =true;

    // 可以在adapter里区分，是不是显示时间
    private boolean isshowTime;



    /**
     * Builds [0, 2, 4]; e.g. a position of "2" parsed with Integer.parseInt gives 2, which this
     * list contains, so that message is a left one.
     */
    public static List<Integer> getPositionLeftList(){
        List<Integer> positionLeftList = new ArrayList<>();
        positionLeftList.add(LEFT_TEXT);
        positionLeftList.add(LEFT_IMG);
        positionLeftList.add(LEFT_VOICE);

        return positionLeftList;
    }


    /**
     * Builds [1, 3, 5], the odd codes, so a parsed position is in exactly one of this list and the
     * left list.
     */
    public static List<Integer> getPositionRightList(){
        List<Integer> positionRightList = new ArrayList<>();
        positionRightList.add(RIGHT_TEXT);
        positionRightList.add(RIGHT_IMG);
        positionRightList.add(RIGHT_VOICE);

        return positionRightList;
    }

    /**
     * Returns [110000, 110001, 110002]; position code divided by 2 gives the index here, so
     * RIGHT_IMG 3 / 2 = 1 picks VIEW_TYPE_IMG.
     */
    public static List<Integer> getViewTypeLAR(){
        List<Integer> viewTypeLAR = new ArrayList<>();
        viewTypeLAR.add(VIEW_TYPE_TEXT);
        viewTypeLAR.add(VIEW_TYPE_IMG);
        viewTypeLAR.add(VIEW_TYPE_VOICE);

        return viewTypeLAR;
    }






    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPosition() {
        return position;
    }

    public String getSenduName() {
        return senduName;
    }

    public String getSenduid() {
        return senduid;
    }

    public String getTouName() {
        return touName;
    }

    public String getTouid() {
        return touid;
    }

    public String getfId() {
        return fId;
    }


    public boolean isComMeg() {
        return isComMeg;
    }

    public boolean isshowTime() {
        return isshowTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }



    /**
     * Overrides the default of true; passing false marks the message as not coming from the other
     * party.
     */
    public void setIsComMeg(boolean comMeg) {
        isComMeg = comMeg;
    }

    public void setIsshowTime(boolean isshowTime) {
        this.isshowTime = isshowTime;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSenduName(String senduName) {
        this.senduName = senduName;
    }

    public void setSenduid(String senduid) {
        this.senduid = senduid;
    }

    public void setTouName(String touName) {
        this.touName = touName;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }
}
