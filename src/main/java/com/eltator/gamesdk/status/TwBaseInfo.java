/*
 * Process-wide mutable static fields for the SDK's app parameters, the current login session and
 * device details. Any code may write them, and nothing here synchronizes or validates them.
 */
package com.eltator.gamesdk.status;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.eltator.gamesdk.net.model.LoginReturn;

/**
 * SDK 运行时的全局状态（应用参数、当前会话、设备信息）
 */
public class TwBaseInfo {

    /** 当前的 Activity（TwConnectSDK 初始化时写入） */
    public static Context gContext;

    /**
     * Most string fields start as empty strings rather than null, so they can be compared or
     * concatenated before initialization. gDes and gContext start as null.
     */
    public static String gAppId = "";
    public static String gAppKey = "";
    /** 渠道 id，未初始化时为空串 */
    public static String gChannelId = "";
    public static String gEltatorLogo = "";
    public static String gQQAppId = "";
    public static String gWXAppId = "";
    public static String gOAId = "";
    /** RSA 加密后的运行环境信息 */
    public static String gDes;
    public static String requestrole = "";
    public static String IPV4 = "";
    public static String IPV6 = "";

    /** 当前登录会话，登录成功后由 setInfoBean 填充，注销时清空 */
    public static LoginReturn gSessionObj = new LoginReturn();

    /** 微信/QQ 登录：登录类型与上报的渠道 */
    public static int gTencentLoginType;
    public static String gTencentMtype = "";

    /** 1 表示当前账号可以升级 */
    public static int isHaveAccountUpgrade;

    /**
     * Until something overwrites it, the default lets the device sensor choose the orientation.
     */
    public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
}
