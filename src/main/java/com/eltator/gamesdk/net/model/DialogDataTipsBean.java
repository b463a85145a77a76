/*
 * Server tip for a dialog: the message text plus an AntiOauthContent that holds the back button
 * label.
 */
package com.eltator.gamesdk.net.model;

/**
 * 服务器要求弹出的提示：msge 为内容，button 为按钮文字
 */
public class DialogDataTipsBean {

    private String msge;
    private AntiOauthContent button;

    public String getMsge() {
        return msge;
    }

    public AntiOauthContent getButton() {
        return button;
    }
}
