package com.eltator.gamesdk.utils;

import android.Manifest;

/**
 * SDK 的全局开关与常量
 */
public class Constants {

    /** 启动时申请的权限 */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** 一次支付的结果是否还要回调给游戏（下单后为 true，回调或下单失败后为 false） */
    public static boolean ISPAYCALLBACK = false;

    /** 支付弹窗是否正在显示 */
    public static boolean TWPAYDIALOGSHOWING = false;
}
