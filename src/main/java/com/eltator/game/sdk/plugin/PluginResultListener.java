package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPayParams;

/**
 * UI 插件把界面结果交回 SDK 核心（由 TwConnectSDK 设置到插件的 pluginResultListener）
 */
public interface PluginResultListener {
    /** 登录成功：登录信息 json 与渠道号，交给 TWSDK.onLoginResult 做二次认证 */
    void onLoginSuccess(String loginJson, String channelId);

    /** 用户信息变化（如绑定手机），重新加载登录信息 */
    void onUpdateLoginInfo();

    void onLogout();

    /** 结果码交给 TWSDK.onResult（如支付 10/11/33） */
    void onResult(int code, String msg);

    /** 支付结果未确认的订单，稍后重新查询；msg 为带 paymentChannel 的支付参数 json */
    void checkOrderResult(int code, String msg);

    /** 订单已完成，删除本地保存的订单 */
    void deleteDatabaseOrder(TWPayParams twPayParams);

    void onDeleteAccountSuccess();

    void onRealNameSuccess(int isAdult, int age);

    /** 隐私协议与权限流程完成 */
    void onAgreementAndPermissionSuccess();
}
