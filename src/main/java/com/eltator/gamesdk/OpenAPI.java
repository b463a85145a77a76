/*
 * The contract the game calls. The game first calls showAgreement, then initSDK from onAccept with
 * a TwSDKCallBack that receives every later result, and only then login, pay, exit and the other
 * calls. The on* methods mirror the host Activity's own callbacks so the game can pass them
 * through.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKAgreementCallBack;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.net.model.AuthenticationBean;

/**
 * SDK 对游戏开放的接口（实现见 TwAPI.getInstance()）
 */
public interface OpenAPI {
    /** 先调用：加载域名与初始化前数据，隐私协议与权限通过后回调 onAccept */
    void showAgreement(Activity activity, TwSDKAgreementCallBack listener);

    /** onAccept 后调用：初始化，结果由 TwSDKCallBack.onInitResult 返回 */
    void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack listener);

    void showAgreementDialog();

    String getAgreement();

    /**
     * The login result arrives later through TwSDKCallBack.onLoginResult, not as a return value.
     */
    void login(Activity activity);

    void logout(Activity activity);

    /**
     * params.userId has to match the logged-in user, and the order number is filled in by the SDK
     * during the order step.
     */
    void payV2(Activity activity, TWPayParams params);

    void exit(Activity activity);

    void deleteAccount(Activity activity);

    void submitExtendData(Activity activity, TWUserExtraData data);

    /**
     * type and msg are passed with an optional Bundle of extra values.
     */
    void extraChanged(int type, String msg, Bundle bundle);

    void startGameCenter();

    /** 0 竖屏，1 横屏，其它 自适应 */
    void setScreenOrientation(int orientation);

    void setAuthenticationCallBack(AuthenticationCallBack listener);

    AuthenticationBean getAuthenticationBean();

    @Deprecated
    void setLoginForResultListern(LoginForResultListern loginResultListener);

    /**
     * Each lifecycle method below is meant to be called from the matching Activity callback, with
     * the same arguments.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onWindowFocusChanged(boolean hasFocus);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
