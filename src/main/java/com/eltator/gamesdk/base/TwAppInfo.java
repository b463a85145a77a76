/*
 * Plain holder of the game's integration values. Every field except ctx has a getter and setter.
 * ctx is write-only, so the stored context cannot be read back through this class.
 */
package com.eltator.gamesdk.base;

import android.content.Context;

/**
 * 游戏接入信息（读自 meta-data），TwConnectSDK.setAppInfo 据此设置 TwBaseInfo
 */
public class TwAppInfo {
    private Context ctx;
    /**
     * No setter trims or checks its value, so null or empty ids are stored exactly as given.
     */
    private String appId;
    private String appKey;
    private String channelId;
    private String qqAppId;
    private String wxAppId;
    /**
     * Holds the logo value as given, with no lookup or check.
     */
    private String eltatorLogo;


    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getEltatorLogo() {
        return eltatorLogo;
    }

    public void setEltatorLogo(String eltatorLogo) {
        this.eltatorLogo = eltatorLogo;
    }
}
