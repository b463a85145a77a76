/*
 * Carries the signed-in user that is handed to the game after login confirmation. It holds the SDK
 * user id, name and token, the channel user id and name, an extension string, and a success flag.
 * Every field has a setter, so the SDK fills the object field by field.
 */
package com.eltator.gamesdk.net.model;

/**
 * 登录确认后的 SDK 用户（GetTokenResult.data.userInfo），交给游戏的登录结果
 */
public class TwUser {

    /**
     * Kept as an int, unlike the string sdkUserID, and 0 when not set.
     */
    private int userID;
    private String username;
    private String token;
    /** 渠道用户 id/名（非聚合渠道） */
    private String sdkUserID;
    private String sdkUserName;
    private String extension;
    /** 登录是否成功，由 SDK 设置 */
    private boolean suc;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setSdkUserName(String sdkUserName) {
        this.sdkUserName = sdkUserName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * False until setSuc(true) is called, so a freshly built user reads as a failed login.
     */
    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }
}
