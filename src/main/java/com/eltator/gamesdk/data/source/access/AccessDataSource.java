/*
 * Declares the account operations the SDK runs against its login server, from random and
 * device-account access through login, registration, password reset, phone binding, upgrade,
 * deletion, logout and login confirmation. Every method returns void and hands its outcome to a
 * callback type nested in Contract, so callers read results only through that callback.
 * AccessRepository implements this interface by forwarding each call, unchanged and in argument
 * order, to an AccessService, which also implements it.
 */
package com.eltator.gamesdk.data.source.access;

import android.support.annotation.NonNull;

/**
 * <p>
 * 功能：连接服务器接口方法调用
 *
 * <p>
 * 功能描述：连接服务器接口方法调用
 * 1. 接入服务器(随机登录)
 * 2. 获取该设备下所有账号
 * 3. 账号登录(输入用户名密码)
 * 4. 账号登录(账号下拉列表选择后)
 * 5. 账号注册
 * 6. 手机号登录
 * 7. 忘记密码发送验证码
 * 8. 忘记密码验证验证码
 * 9. 忘记密码重置密码
 * 10. 检测账号是否绑定手机
 * 11. 账号升级(账号 密码 验证码)
 * 12. 发送FCM
 * 13. 删除账号
 * 14. 绑定手机号
 * 15.过滤账户
 * 16. 登出
 * 17. 修改密码
 * 18.登录确认
 * 18. 一键登录
 *
 */

public interface AccessDataSource {

    void loadRandomAccount(@NonNull Contract.GetAccessCallback callback);

    void loadDeviceAccount(@NonNull Contract.GetDeviceAccountCallback callback);


    void loginByPhone(String phone, String verifyCode, @NonNull Contract.LoginCallback callback);

    void loginByAccount(String account, String password, Contract.LoginCallback loginCallback);

    void register(String account, String password, @NonNull Contract.RegisterCallback callback);



    /**
     * Password reset runs as resetSendCode, then resetVerifyCode, then resetPassword, and all
     * three report through the same OnCommonCallback type.
     */
    void resetSendCode(String phone, Contract.OnCommonCallback callback);




    void resetVerifyCode(String phone, String verifyCode, Contract.OnCommonCallback callback);

    void resetPassword(String account, String password, Contract.OnCommonCallback callback);


    void checkAccountHasPhone(String account, Contract.OnCheckAccountHasPhone callback);

    void accountUpgrade(String account, String password,String phone, String verifyCode, Contract.OnCommonCallback callback);

    void accountFcm(String idCard, String trueName, Contract.OnFcmCallback callback);

    void deleteAccount(String account, String password, Contract.OnCommonCallback callback);

    void bingPhone(String account, String phone, Contract.OnBindPhoneCallback callback);

    void filterAccountList(String keyword, Contract.OnAccountFilterCallback callback);

    /**
     * This method and the next two identify the session by a login token rather than by account
     * and password.
     */
    void sdkLogout(String loginToken, Contract.OnCommonCallback callback);

    void modifyPassword(String loginToken, String oldPassword, String newPassword, Contract.OnCommonCallback callback);

    void loadLoginInfoData(String loginToken,Contract.LoginCallback callback);

    void loginConfirm(String uname,String loginToken,Contract.OnLoginConfirmCallback callback);

    /**
     * 免登陆
     */
    void loginByOnceLogin(String loginResultData, String sign,String token, Contract.LoginCallback callback);
}
