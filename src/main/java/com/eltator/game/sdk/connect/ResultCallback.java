/*
 * Receives login results and numeric result codes and turns them into calls on the game's
 * TwConnectSDK.mSDKCallBack. onAuthResult2 records a Boom event, forwards the user when asked to,
 * and reports an error when no user arrives. onResult drops codes that isEltatorPayCallBack
 * filters, records an event, then dispatches by code. Init success sets the shared channel-init
 * flag and runs sdkLogin when clickFromLogin is set and a login platform flag is non-empty. Pay
 * codes are handed to PayResultRunnable on the activity's UI thread.
 */
package com.eltator.game.sdk.connect;

import android.text.TextUtils;

import com.landebex.boom.Boom;
import com.eltator.game.sdk.LoginCallback;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.bindphone.BindPhoneManager;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;

class ResultCallback implements LoginCallback{
    final TwConnectSDK sdk;
    ResultCallback(TwConnectSDK sdk){
        this.sdk = sdk;
    }
    @Override
    public void onAuthResult2(TwUser user, final boolean isNeedInitViewAfterLogin) {
        // The user is serialized before the null check, and Gson renders a null user as the text
        // null, so failed logins are recorded too.
        Boom.endEvent("onAuthResult",true,new com.google.gson.Gson().toJson(user));
        if (user != null) {
            if (isNeedInitViewAfterLogin){
                // The user reaches the game only when the caller asks for it; the bind-phone check
                // below runs either way.
                TwConnectSDK.mSDKCallBack.onLoginResult(user);
            }
            if (TwConnectSDK.isEltator()) {
                BindPhoneManager.getInstance().showBindPhoneDialogIfNeeded(sdk.mActivity, 1);
            }

        } else {
            // A null user is reported as login error 101 and never reaches the game.
            LogReportUtils.getDefault().onLoginErrorReport(101, 0,
                    "onAuthResult(final TWUToken authResult) get Token fail !", "", "");
        }
    }
    @Override
    public void onResult(int code, String message) {
        LogUtil.i("code : " + code + ",message : " + message);
        // Filtered codes return before the Boom event, so they leave no record.
        if (sdk.isEltatorPayCallBack(code)) {
            LogUtil.e("pay not callback,return");
            return;
        }
        Boom.endEvent("onResult",true,code + "--" + message);
        // Local codes for the switch below; any other value reaches default and does nothing.
        final int CODE_INIT_SUCCESS = 1;
        final int CODE_INIT_FAIL = 2;
        final int CODE_LOGOUT_SUCCESS = 8;
        final int CODE_PAY_SUCCESS = 10;
        final int CODE_PAY_FAIL = 11;
        final int CODE_PAY_CALL_BACK = 33;
        final int CODE_EXIT_SUCCESS = 34;
        final int CALL_BACK_EXTENSION = 36;
        final int CALL_BACK_LOGIN_OUT = 37;
        final int CALL_BACK_DELETE_ACCOUNT = 38;
        switch (code) {
            case CODE_INIT_SUCCESS:
                TwConnectSDK.mSDKCallBack.onInitResult(code);
                TwConnectSDK.mIsChannelInitSuccess = true;
                LogUtil.e("clickFromLogin = " + TwConnectSDK.clickFromLogin);
                if (TwConnectSDK.clickFromLogin && !TextUtils.isEmpty(sdk.mLoginPlatformFlag)) {
                    sdk.sdkLogin(sdk.getActivity());
                }
                break;
            case CODE_INIT_FAIL:
                TwConnectSDK.mSDKCallBack.onInitResult(code);
                break;
            case CODE_LOGOUT_SUCCESS:
                // Code 8 clears local login state (the auto-login flag, the float view and the
                // user info) before the game is told; code 37 below only notifies the game.
                SPUtils.put(TWSDK.getInstance().getApplication(),"isautologin",false);
                SDKPlugin.getInstance().destroyFloatView(sdk.getActivity());
                sdk.setUserInfoNull();
                TwConnectSDK.mSDKCallBack.onLogoutResult(code);
                LogReportUtils.getDefault().onLogoutResult();
                break;
            case CODE_PAY_SUCCESS:
            case CODE_PAY_FAIL:
            case CODE_PAY_CALL_BACK:
                // All three pay codes set the flag first, then the game is told on the UI thread.
                // A failure to post, such as a null activity, is only printed.
                Constants.ISPAYCALLBACK = true;
                try {
                    sdk.mActivity.runOnUiThread(new PayResultRunnable(this,code));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CODE_EXIT_SUCCESS:
                try {
                    TwConnectSDK.mSDKCallBack.onExitResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("退出异常");
                }

                break;
            case CALL_BACK_EXTENSION:
                // The extension payload pairs the global channel id with the message text.
                TwConnectSDK.mSDKCallBack.onExtension(new ExtensionBean(TwBaseInfo.gChannelId,message));

                break;
            case CALL_BACK_LOGIN_OUT:
                TwConnectSDK.mSDKCallBack.onLogoutResult(code);
                break;
            case CALL_BACK_DELETE_ACCOUNT:
                TwConnectSDK.mSDKCallBack.onDeleteAccountResult(true);
                break;
            default:
                break;
        }
    }
}
