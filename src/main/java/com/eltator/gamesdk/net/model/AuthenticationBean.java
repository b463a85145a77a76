/*
 * Stores real-name verification state: code, age, the playero marker and an optional tip dialog
 * from the server.
 */
package com.eltator.gamesdk.net.model;

/**
 * 实名认证状态（TwConnectSDK 持有，提供给游戏），也是实名接口（passport.php do=setFcm）的返回
 */
public class AuthenticationBean {

    /** 1 表示已实名 */
    private int code;
    private int age;
    /** 为 "dialog" 时按 data_tips 弹出提示 */
    private String playero;
    private DialogDataTipsBean data_tips;

    public void setCode(int code) {
        this.code = code;
    }

    public int getAge() {
        return age;
    }

    /**
     * Age can be overwritten locally after verification, unlike playero and data_tips, which have
     * no setters.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public String getPlayero() {
        return playero;
    }

    public DialogDataTipsBean getData_tips() {
        return data_tips;
    }
}
