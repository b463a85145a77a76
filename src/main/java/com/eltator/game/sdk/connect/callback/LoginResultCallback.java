/*
 * Applies a login result while the presenter is active. Success stores the returned login info on
 * the global session object. Failure shows a toast that contains the error code and message.
 */
package com.eltator.game.sdk.connect.callback;

import android.content.Context;

import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.LoginInfoBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;

class LoginResultCallback implements Contract.LoginCallback {
    final ConnectPresenter presenter;
    final Context context;

    LoginResultCallback(ConnectPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onLoginSuccess(LoginInfoBean bean) {
        if (presenter.isActive()) {
            // The active check also gates the session update, so a result that arrives after the
            // presenter goes inactive is dropped.
            TwBaseInfo.gSessionObj.setInfoBean(context, bean);
        }
    }

    @Override
    public void onLoginFail(int errorCode, String msg, String ssoUserName, String ssoAccessToken) {
        if (presenter.isActive()) {
            ToastUtils.toastShow(context, "更新信息失败（错误码：" + errorCode + "   " + msg + "） ");
        }
    }
}
