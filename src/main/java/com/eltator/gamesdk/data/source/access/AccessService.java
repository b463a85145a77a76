/*
 * Sends the account operations to the server and turns each reply into a call on a Contract
 * callback. The operations are random account, the logins, register, password reset, phone check
 * and binding, upgrade, deletion, logout and password change. Every request starts from post(),
 * gets its own form keys, and is executed with a DataCallback built with the bean class of the
 * expected reply. The adapters forward onData to the callback's success method and reduce onFail
 * to its code and message, ignoring the answer bean onFail receives. The class has no fields, so
 * no state is kept between calls.
 */
package com.eltator.gamesdk.data.source.access;

import android.support.annotation.NonNull;

import com.eltator.gamesdk.net.http.DataCallback;
import com.eltator.gamesdk.net.http.PostFormBuilder;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.AccountFilterBean;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.CheckAccountHasPhoneBean;
import com.eltator.gamesdk.net.model.FastRegisterBean;
import com.eltator.gamesdk.net.model.FcmBean;
import com.eltator.gamesdk.net.model.GetTokenResult;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.net.model.RegisterBean;
import com.eltator.gamesdk.net.service.BaseService;

/**
 * The server side of AccessDataSource: each call is one encrypted v2 request (the account data
 * never travels in clear) whose answer comes back through the given Contract callback. The
 * common parameters (app, device, and the session once logged in) come from
 * TwHttpUtils.postV2().
 */
public class AccessService implements AccessDataSource {

    /**
     * Shared start of every request in this class: the v2 builder with encryption switched on, so
     * each account call gets the flag without repeating it.
     */
    private static PostFormBuilder post(String url) {
        return TwHttpUtils.getInstance().postV2().url(url).setEncrypt(true);
    }

    /**
     * One adapter for the four calls answered with LoginInfoBean (phone, account and once login,
     * plus the login-info reload), so they all report through LoginCallback the same way.
     */
    private static DataCallback<LoginInfoBean> login(final Contract.LoginCallback callback) {
        return new DataCallback<LoginInfoBean>(LoginInfoBean.class) {
            @Override
            public void onData(LoginInfoBean bean) {
                callback.onLoginSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg, LoginInfoBean answer) {
                // LoginCallback's last two strings are always empty from this adapter, so an
                // implementation cannot rely on them for extra failure data.
                callback.onLoginFail(code, msg, "", "");
            }
        };
    }

    /**
     * Adapter for the seven calls whose reply is a plain BaseDataV2: reset send/verify code, reset
     * password, upgrade, delete, logout and modify password.
     */
    private static DataCallback<BaseDataV2> common(final Contract.OnCommonCallback callback) {
        return new DataCallback<BaseDataV2>(BaseDataV2.class) {
            @Override
            public void onData(BaseDataV2 bean) {
                callback.onRequestSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg, BaseDataV2 answer) {
                // Only code and msg go on; the answer bean is dropped.
                callback.onDataNotAvailable(code, msg);
            }
        };
    }

    @Override
    public void loadRandomAccount(@NonNull final Contract.GetAccessCallback callback) {
        // Sends only the common parameters; the FastRegisterBean reply goes to
        // onRandomAccessLoaded.
        post(BaseService.RANDOM_ACCOUNT).build().execute(new DataCallback<FastRegisterBean>(FastRegisterBean.class) {
            @Override
            public void onData(FastRegisterBean bean) {
                callback.onRandomAccessLoaded(bean);
            }

            @Override
            public void onFail(int code, String msg, FastRegisterBean answer) {
                callback.onDataNotAvailable(code, msg);
            }
        });
    }

    /**
     * Nothing in the app reads the device's accounts: GetDeviceAccountCallback has no result to
     * report, so no request is sent.
     */
    @Override
    public void loadDeviceAccount(@NonNull Contract.GetDeviceAccountCallback callback) {
    }

    @Override
    public void loginByPhone(String phone, String verifyCode, @NonNull Contract.LoginCallback callback) {
        // Form keys are fixed strings matched on the server side; renaming one here breaks the
        // request without any compile error.
        post(BaseService.LOGIN_PHONE).addParams("phone", phone).addParams("code", verifyCode)
                .build().execute(login(callback));
    }

    @Override
    public void loginByAccount(String account, String password, Contract.LoginCallback loginCallback) {
        // Account login uses the keys uname/pwd, the same pair as register, deleteAccount and the
        // first two fields of accountUpgrade.
        post(BaseService.LOGIN).addParams("uname", account).addParams("pwd", password)
                .build().execute(login(loginCallback));
    }

    @Override
    public void register(String account, String password, @NonNull final Contract.RegisterCallback callback) {
        // Register needs its own adapter because success hands a RegisterBean to onRegistered
        // instead of a login result.
        post(BaseService.REGISTER).addParams("uname", account).addParams("pwd", password)
                .build().execute(new DataCallback<RegisterBean>(RegisterBean.class) {
                    @Override
                    public void onData(RegisterBean bean) {
                        callback.onRegistered(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, RegisterBean answer) {
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }

    @Override
    public void resetSendCode(String phone, Contract.OnCommonCallback callback) {
        // Only the phone is sent; the plain BaseDataV2 reply reaches onRequestSuccess through
        // common().
        post(BaseService.RESET_SEND_CODE).addParams("phone", phone).build().execute(common(callback));
    }

    @Override
    public void resetVerifyCode(String phone, String verifyCode, Contract.OnCommonCallback callback) {
        post(BaseService.RESET_VERIFY_CODE).addParams("phone", phone).addParams("code", verifyCode)
                .build().execute(common(callback));
    }

    /**
     * @param account the account, or the session resetVerifyCode handed out for it
     */
    @Override
    public void resetPassword(String account, String password, Contract.OnCommonCallback callback) {
        // Sent under the key account, not login's uname; whatever the caller passes, name or
        // session, travels unchanged.
        post(BaseService.RESET_PASSWORD).addParams("account", account).addParams("pwd", password)
                .build().execute(common(callback));
    }

    /**
     * @param account an account name or a phone number
     */
    @Override
    public void checkAccountHasPhone(String account, final Contract.OnCheckAccountHasPhone callback) {
        // Same key account as resetPassword; the whole CheckAccountHasPhoneBean reply goes to
        // onCheckResult.
        post(BaseService.CHECK_ACCOUNT_PHONE).addParams("account", account)
                .build().execute(new DataCallback<CheckAccountHasPhoneBean>(CheckAccountHasPhoneBean.class) {
                    @Override
                    public void onData(CheckAccountHasPhoneBean bean) {
                        callback.onCheckResult(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, CheckAccountHasPhoneBean answer) {
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }

    /**
     * The session's account takes the new name and password (AccessRepository's names; the upgrade
     * page checked the bound phone's code before).
     */
    @Override
    public void accountUpgrade(String account, String password, String newAccount, String newPwd, Contract.OnCommonCallback callback) {
        // The first two arguments go under the same keys as loginByAccount and the last two under
        // new_uname/new_pwd, all in one form.
        post(BaseService.ACCOUNT_UPGRADE).addParams("uname", account).addParams("pwd", password)
                .addParams("new_uname", newAccount).addParams("new_pwd", newPwd)
                .build().execute(common(callback));
    }

    /**
     * Real-name check.
     *
     * @param idCard the id card number
     * @param trueName the real name
     */
    @Override
    public void accountFcm(String idCard, String trueName, final Contract.OnFcmCallback callback) {
        // Keys idcard and truename; the FcmBean reply reaches onFcmSuccess, failures
        // onDataNotAvailable.
        post(BaseService.FCM).addParams("idcard", idCard).addParams("truename", trueName)
                .build().execute(new DataCallback<FcmBean>(FcmBean.class) {
                    @Override
                    public void onData(FcmBean bean) {
                        callback.onFcmSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, FcmBean answer) {
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }

    @Override
    public void deleteAccount(String account, String password, Contract.OnCommonCallback callback) {
        // Needs the password as well as the name, under the login keys uname/pwd.
        post(BaseService.DELETE_ACCOUNT).addParams("uname", account).addParams("pwd", password)
                .build().execute(common(callback));
    }

    /**
     * @param account the ticket of a checked code (or the account)
     * @param phone the phone to bind (or the code sent to it)
     */
    @Override
    public void bingPhone(String account, String phone, final Contract.OnBindPhoneCallback callback) {
        // Has its own adapter instead of common() because OnBindPhoneCallback names its success
        // method onBindPhoneSuccess, though the reply is the same BaseDataV2.
        post(BaseService.BIND_PHONE).addParams("account", account).addParams("phone", phone)
                .build().execute(new DataCallback<BaseDataV2>(BaseDataV2.class) {
                    @Override
                    public void onData(BaseDataV2 bean) {
                        callback.onBindPhoneSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, BaseDataV2 answer) {
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }

    @Override
    public void filterAccountList(String keyword, final Contract.OnAccountFilterCallback callback) {
        // The keyword is sent as given; no empty or null check is made here.
        post(BaseService.ACCOUNT_FILTER).addParams("keyword", keyword)
                .build().execute(new DataCallback<AccountFilterBean>(AccountFilterBean.class) {
                    @Override
                    public void onData(AccountFilterBean bean) {
                        callback.onFilterSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, AccountFilterBean answer) {
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }

    @Override
    public void sdkLogout(String loginToken, Contract.OnCommonCallback callback) {
        // The session goes under token, the key also used by modifyPassword, loadLoginInfoData,
        // loginConfirm and loginByOnceLogin.
        post(BaseService.LOGOUT).addParams("token", loginToken).build().execute(common(callback));
    }

    @Override
    public void modifyPassword(String loginToken, String oldPassword, String newPassword, Contract.OnCommonCallback callback) {
        // The old password goes under pwd and the new one under newpwd, without the underscore
        // that accountUpgrade's new_pwd has.
        post(BaseService.MODIFY_PASSWORD).addParams("token", loginToken).addParams("pwd", oldPassword)
                .addParams("newpwd", newPassword).build().execute(common(callback));
    }

    /**
     * @param loginToken the login session whose account data is reloaded
     */
    @Override
    public void loadLoginInfoData(String loginToken, Contract.LoginCallback callback) {
        // Reuses login(), so the reloaded account data reaches onLoginSuccess exactly like a fresh
        // login.
        post(BaseService.LOGIN_INFO).addParams("token", loginToken).build().execute(login(callback));
    }

    /**
     * Turns the login session into the game's user token (TwUser).
     */
    @Override
    public void loginConfirm(String uname, String loginToken, final Contract.OnLoginConfirmCallback callback) {
        // Answered with GetTokenResult rather than LoginInfoBean, so it needs its own adapter; as
        // in login(), the two extra failure strings are empty.
        post(BaseService.LOGIN_CONFIRM).addParams("uname", uname).addParams("token", loginToken)
                .build().execute(new DataCallback<GetTokenResult>(GetTokenResult.class) {
                    @Override
                    public void onData(GetTokenResult bean) {
                        callback.onLoginSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, GetTokenResult answer) {
                        callback.onLoginFail(code, msg, "", "");
                    }
                });
    }

    /**
     * Login with the account and token another app of the same maker handed over.
     */
    @Override
    public void loginByOnceLogin(String loginResultData, String sign, String token, Contract.LoginCallback callback) {
        // The loginResultData argument is sent under uname, and the reply runs through login()
        // like any other login.
        post(BaseService.ONCE_LOGIN).addParams("uname", loginResultData).addParams("sign", sign)
                .addParams("token", token).build().execute(login(callback));
    }
}
