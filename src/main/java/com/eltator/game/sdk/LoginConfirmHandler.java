/*
 * Receives the outcome of a login confirmation and updates the SDK held in sdk, passing the login
 * source and auto-login flag given at construction on to sdk.onAuthResult. Both outcomes clear
 * sdk.mIsLogin and close the loading dialog. Success counts only when the returned user has a
 * non-empty token and a non-zero user ID; then the optional result listener is told,
 * channel-dependent login and retention reports may be sent and the floating view is started.
 * Failures and empty credentials show an error, notify the listener and send an error report.
 */
package com.eltator.game.sdk;

import android.app.DialogFragment;
import android.app.Fragment;
import android.text.TextUtils;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.dialog.TwLoadingDialog;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.model.GetTokenResult;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.LogUtil;

class LoginConfirmHandler implements Contract.OnLoginConfirmCallback {
    final TWSDK sdk;
    final String loginSource;
    final boolean autoLogin;

    LoginConfirmHandler(TWSDK sdk, String loginSource, boolean autoLogin) {
        this.sdk = sdk;
        this.loginSource = loginSource;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onLoginFail(int code, String message, String data, String uid) {
        // Reset here and in onLoginSuccess, so the flag is false once either result comes back.
        sdk.mIsLogin = false;
        TwLoadingDialog.cancelDialogForLoading();
        TwConnectSDK.getInstance().showErrorAuthResult(code, message);
        LogReportUtils.getDefault().onLoginErrorReport(1, code, message, data, uid);
        if (sdk.loginForResultListern != null) {
            sdk.loginForResultListern.onError(code, message);
        }

    }

    @Override
    public void onLoginSuccess(GetTokenResult getTokenResult) {
        sdk.mIsLogin = false;
        TwLoadingDialog.cancelDialogForLoading();

        // Example: token "abc" with user ID 0 fails this test and goes to the error branch, as
        // does an empty token with any ID.
        if (!TextUtils.isEmpty(getTokenResult.getData().getUserInfo().getToken()) && getTokenResult.getData().getUserInfo().getUserID() != 0) {
            if(null != sdk.loginForResultListern){
                sdk.loginForResultListern.onSucceed(getTokenResult);
            }
            // The listener is told before the SDK's own auth handling runs.
            sdk.onAuthResult(getTokenResult.getData().getUserInfo(), loginSource, autoLogin);
            // By operator precedence, this is true for channel IDs 1, 56 or 122, or whenever
            // isEltator() is true, regardless of the other checks.
            if (getTokenResult.getData() != null && TwBaseInfo.gChannelId != null
                    && (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("56") || TwBaseInfo.gChannelId.equals("122"))||ChannelControlManager.isEltator()) {
                //注册成功弹窗显示时不上报
                DialogFragment registerSuccessDialog = (DialogFragment) TwConnectSDK.getInstance().getActivity().getFragmentManager()
                        .findFragmentByTag("twRegisterSuccessDialog");
                // Both reports are sent when no fragment tagged twRegisterSuccessDialog exists or
                // when it exists but is hidden; a visible one suppresses them.
                if (registerSuccessDialog == null) {
                    LogReportUtils.getDefault().onLoginResult(getTokenResult.getData().getUserInfo().getUsername(), getTokenResult.getData().getUserInfo().getUserID() + "");
                    LogReportUtils.getDefault().onRetainedReport(getTokenResult.getData().getUserInfo().getUsername(), getTokenResult.getData().getUserInfo().getUserID() + "");
                } else {
                    if(!registerSuccessDialog.isVisible()){
                        LogReportUtils.getDefault().onLoginResult(getTokenResult.getData().getUserInfo().getUsername(), getTokenResult.getData().getUserInfo().getUserID() + "");
                        LogReportUtils.getDefault().onRetainedReport(getTokenResult.getData().getUserInfo().getUsername(), getTokenResult.getData().getUserInfo().getUserID() + "");
                    }
                }

            }

            //开启悬浮球
            SDKPlugin.getInstance().initFloatView(TwConnectSDK.getInstance().getActivity());
            LogUtil.e("二次认证成功");
        } else {
            // Code 1 goes to both the displayed error and the listener; the report passes 1 twice
            // with empty data and uid.
            TwConnectSDK.getInstance().showErrorAuthResult(1, "token或用户ID为空");
            if(null != sdk.loginForResultListern){
                sdk.loginForResultListern.onError(1,"token或用户ID为空");
            }
            LogReportUtils.getDefault().onLoginErrorReport(1,1,"uid或token为空","","");
        }
    }
}
