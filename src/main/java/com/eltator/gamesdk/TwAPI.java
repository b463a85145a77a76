/*
 * Acts as the single public entry point for the game SDK: each OpenAPI call is passed on to the
 * TwConnectSDK singleton, except the deprecated login-result listener, which goes to TWSDK. Calls
 * that take an activity log an error and do nothing when it is null. Login, logout and exit run on
 * the activity's UI thread; pay, extended data and account deletion run on the calling thread.
 * Lifecycle callbacks are forwarded unchanged with no checks.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKAgreementCallBack;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.internal.annotation.Removal;
import com.eltator.gamesdk.net.model.AuthenticationBean;
import com.eltator.gamesdk.utils.CommonFunctionUtils;

public final class TwAPI implements OpenAPI {

    // 游戏横竖屏
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0; // 竖屏
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1; // 横屏
    public static final int SCREEN_ORIENTATION_AUTO = 2; // 游戏自适应

    /**
     * Typed as the interface; created on the first getInstance call and reused afterwards.
     */
    private static OpenAPI mInstance;

    /**
     * Private, so instances come only from getInstance.
     */
    private TwAPI() {

    }

    public static OpenAPI getInstance() {
        if (mInstance == null) {
            mInstance = new TwAPI();
        }
        return mInstance;
    }


    @Override
    public void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack listener) {
        // Without an activity the SDK is not initialised and the listener is never called from
        // here.
        if (activity == null) {
            Log.e("eltator", "initSDK: activity is null");
            return;
        }

        TwConnectSDK.getInstance().initSDK(activity, savedInstanceState, listener);
    }

    @Override
    public void showAgreement(Activity activity, TwSDKAgreementCallBack listener) {
        if (activity == null) {
            Log.e("eltator", "initSDK: activity is null");
            return;
        }

        TwConnectSDK.getInstance().showAgreement(activity, listener);
    }

    @Override
    public void showAgreementDialog() {
        // Takes no activity, so there is no null guard.
        TwConnectSDK.getInstance().showAgreementDialog();
    }

    @Override
    public void login(Activity activity) {
        if (activity == null) {
            Log.e("eltator", "login: activity is null");
            return;
        }

        // When the network check fails, login does nothing and reports nothing to the caller.
        if (CommonFunctionUtils.isNetWorkAvailable(activity)) {
            // runOnUiThread runs sdkLogin immediately when already on the UI thread, otherwise
            // posts it so it runs after this method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TwConnectSDK.getInstance().sdkLogin(activity);
                }
            });
        }
    }

    @Override
    public String getAgreement() {
        return TwConnectSDK.getInstance().getAgreement();
    }

    @Override
    public void logout(Activity activity) {
        if (activity == null) {
            Log.e("eltator", "logout: activity is null");
            return;
        }

        // Logout has no network check, unlike login.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwConnectSDK.getInstance().sdkLogout(activity);
            }
        });
    }

    /**
     * @param activity 当前视图activity上下文
     * @param params   透传开发者参数
     */
    @Override
    public void payV2(Activity activity, TWPayParams params) {
        if (activity == null) {
            Log.e("eltator", "pay: activity is null");
            return;
        }
        // Called on the caller's thread, not posted to the UI thread; params is passed on without
        // a null check.
        TwConnectSDK.getInstance().sdkPayV2(activity, params);
    }

    @Override
    public void extraChanged(int type, String msg, Bundle bundle) {
        // No activity is needed, so there is no null guard here.
        TwConnectSDK.getInstance().extraChanged(type, msg, bundle);
    }

    @Override
    public void submitExtendData(Activity activity, TWUserExtraData data) {
        if (activity == null) {
            Log.e("eltator", "submitExtendData: activity is null");
            return;
        }
        TwConnectSDK.getInstance().submitExtendData(activity, data);
    }

    @Override
    public void exit(Activity activity) {
        if (activity == null) {
            Log.e("eltator", "exit: activity is null");
            return;
        }
        // Like logout, exit runs on the UI thread and has no network check.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwConnectSDK.getInstance().sdkExit(activity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TwConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        TwConnectSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        TwConnectSDK.getInstance().onResume();
    }

    @Override
    public void onRestart() {
        TwConnectSDK.getInstance().onRestart();
    }

    @Override
    public void onStop() {
        TwConnectSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        TwConnectSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        TwConnectSDK.getInstance().onNewIntent(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TwConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * orientation should be one of the SCREEN_ORIENTATION constants (0 portrait, 1 landscape, 2
     * auto); it is passed on without a range check.
     */
    @Override
    public void setScreenOrientation(int orientation) {
        TwConnectSDK.getInstance().setScreenOrientation(orientation);
    }

    @Override
    public void onStart() {
        TwConnectSDK.getInstance().onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        TwConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TwConnectSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        TwConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setAuthenticationCallBack(AuthenticationCallBack listener) {
        TwConnectSDK.getInstance().setAuthenticationCallBack(listener);
    }

    @Override
    public void startGameCenter() {
        TwConnectSDK.getInstance().startGameCenter();
    }

    @Override
    public void deleteAccount(Activity activity) {
        if (activity == null) {
            Log.e("eltator", "exit: activity is null");
            return;
        }
        // Runs on the calling thread, unlike logout and exit.
        TwConnectSDK.getInstance().sdkDeleteAccount(activity);
    }

    @Deprecated
    @Removal
    @Override
    public void setLoginForResultListern(final LoginForResultListern loginResultListener) {
        // The only call here routed to TWSDK rather than TwConnectSDK; marked deprecated and for
        // removal.
        TWSDK.getInstance().setLoginForResultListern(loginResultListener);
    }

    @Override
    public AuthenticationBean getAuthenticationBean() {
        // Returns the connect SDK's current authentication bean; nothing is cached here.
        return TwConnectSDK.getInstance().getAuthenticationBean();
    }
}
