/*
 * Holds one friend entry: group, friend and record ids, the friend's identity, name, school and a
 * resource id, the owning user's id and identity and a join time, all as Strings. It also holds a
 * flag for showing an unread marker. Fields are set and read only through plain accessors with no
 * checks, and the flag stays false until setIsShowRed(true) is called.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {


    private String friendGroupsId ;
    private String friendId  ;
    private String friendIdentity  ;
    private String  friendName;
    private String friendSchool  ;
    private String  friendPPResId;
    private String userId  ;
    private String userIdentity  ;
    /**
     * equals is not overridden, so two beans with the same id are still different objects in lists
     * and sets.
     */
    private String id  ;
    private String  joinTime;
    /**
     * 是否显示未读小红点
     */
    private boolean  isShowRed =false;

    public String getFriendGroupsId() {
        return friendGroupsId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendIdentity() {
        return friendIdentity;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendPPResId() {
        return friendPPResId;
    }

    public String getFriendSchool() {
        return friendSchool;
    }

    public String getId() {
        return id;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public boolean isShowRed() {
        return isShowRed;
    }

    public void setFriendGroupsId(String friendGroupsId) {
        this.friendGroupsId = friendGroupsId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFriendIdentity(String friendIdentity) {
        this.friendIdentity = friendIdentity;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendPPResId(String friendPPResId) {
        this.friendPPResId = friendPPResId;
    }

    public void setFriendSchool(String friendSchool) {
        this.friendSchool = friendSchool;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The flag belongs to this object only; a copy made by serialization keeps the value it had
     * when written.
     */
    public void setIsShowRed(boolean isShowRed) {
        this.isShowRed = isShowRed;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }
}
