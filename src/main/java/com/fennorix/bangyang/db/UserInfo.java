/*
 * LitePal model storing a user's login details as plain getters and setters, with the same fields
 * that AppSession keeps under its user keys. getUserName is the only query: it finds rows by user
 * id and loads just the nickname.
 */
package com.fennorix.bangyang.db;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserInfo extends DataSupport {
    private String userId;
    private String accountId;
    private String account;
    private String nickname;
    private String orgId;
    private String ppResId;
    private String userIdentity;
    private String token;

    /**
     * 根据userid获得用户的昵称
     * @param userid 用户id
     * @return 只含昵称的用户信息列表
     */
    public static List<UserInfo> getUserName(String userid){
        // Only the nickname column is read, so the other fields of each result stay null. SQLite
        // matches column names regardless of case, so "UserId" finds the userid column.
        // String.valueOf turns a null userid into the text "null". When nothing matches, the
        // result is an empty list.
        return DataSupport.select("nickname").where("UserId = ?", String.valueOf(userid)).find(UserInfo.class);
    }

    public String getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }
}
