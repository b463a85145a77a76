/*
 * Holds button text for prompt dialogs, and carries only the back button label.
 */
package com.eltator.gamesdk.net.model;

/**
 * 提示弹窗的按钮文字（防沉迷限制、登录/实名提示）
 */
public class AntiOauthContent {

    /** 返回按钮的文字 */
    private String user_back;

    public String getUser_back() {
        return user_back;
    }
}
