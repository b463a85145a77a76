/*
 * Callback with a single method, which ZxingManager.startScan calls once the QR login dialog
 * reports a successful login.
 */
package com.eltator.gamesdk.zxing;

/**
 * 扫码登录成功的回调：另一台设备已用本机账号登录
 */
public abstract class IQRScanLoginSuccessListener {
    public abstract void onQRLoginSuccess();
}
