/*
 * Declares the callback interfaces AccessService reports to, one per kind of reply. Each of them
 * except GetDeviceAccountCallback pairs a success method taking the parsed bean with one failure
 * method taking a code and message. GetDeviceAccountCallback declares no methods at all.
 */
package com.eltator.gamesdk.data.source.access;

import com.eltator.gamesdk.net.model.AccountFilterBean;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.CheckAccountHasPhoneBean;
import com.eltator.gamesdk.net.model.FastRegisterBean;
import com.eltator.gamesdk.net.model.FcmBean;
import com.eltator.gamesdk.net.model.GetTokenResult;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.net.model.RegisterBean;

/**
 * <p>
 * 功能：连接服务器接口回调
 *
 * <p>
 * 功能描述：AccessDataSource 每个请求的结果回调。失败统一走 onDataNotAvailable / onLoginFail（错误码, 信息）。
 */

public interface Contract {

    /**
     * 接入服务器(随机账号)
     */
    interface GetAccessCallback {
        void onRandomAccessLoaded(FastRegisterBean fastRegisterBean);

        void onDataNotAvailable(int errorCode, String errorMessage);
    }

    /**
     * 获取该设备下所有账号
     */
    interface GetDeviceAccountCallback {
    }

    /**
     * 登录(账号、手机号、免登录、刷新登录信息)
     */
    interface LoginCallback {
        void onLoginSuccess(LoginInfoBean loginInfoBean);

        /**
         * AccessService's adapters pass empty strings for data1 and data2.
         */
        void onLoginFail(int errorCode, String errorMessage, String data1, String data2);
    }

    /**
     * 账号注册
     */
    interface RegisterCallback {
        void onRegistered(RegisterBean registerBean);

        void onDataNotAvailable(int errorCode, String errorMessage);
    }

    /**
     * 通用请求(验证码、重置密码、账号升级、删除账号、登出、修改密码)
     */
    interface OnCommonCallback {
        /**
         * Shared by seven account requests, so an implementation cannot tell from the call alone
         * which request succeeded.
         */
        void onRequestSuccess(BaseDataV2 baseDataV2);

        void onDataNotAvailable(int code, String msg);
    }

    /**
     * 检测账号是否绑定手机
     */
    interface OnCheckAccountHasPhone {
        void onCheckResult(CheckAccountHasPhoneBean checkAccountHasPhoneBean);

        void onDataNotAvailable(int errorCode, String errorMessage);
    }

    /**
     * 发送FCM
     */
    interface OnFcmCallback {
        void onFcmSuccess(FcmBean fcmBean);

        void onDataNotAvailable(int errorCode, String errorMessage);
    }

    /**
     * 绑定手机号
     */
    interface OnBindPhoneCallback {
        /**
         * Gets the same BaseDataV2 type as OnCommonCallback but is a separate interface with its
         * own success method name.
         */
        void onBindPhoneSuccess(BaseDataV2 data);

        void onDataNotAvailable(int code, String msg);
    }

    /**
     * 过滤账户
     */
    interface OnAccountFilterCallback {
        void onFilterSuccess(AccountFilterBean accountFilterBean);

        void onDataNotAvailable(int errorCode, String errorMessage);
    }

    /**
     * 登录确认
     */
    interface OnLoginConfirmCallback {
        void onLoginSuccess(GetTokenResult getTokenResult);

        /**
         * As with LoginCallback, AccessService fills data and uid with empty strings.
         */
        void onLoginFail(int code, String message, String data, String uid);
    }
}
