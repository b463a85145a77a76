package com.pritario.h5game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.eltator.gamesdk.OpenAPI;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.utils.JsonUtils;
import com.pritario.h5game.common.EventParam;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The page's account side: login, logout, real-name state and exit go to TwAPI; MainActivity's
 * SDK callback hands each result back here, and it reaches the page as an EventParam. Also relays
 * the activity lifecycle to TwAPI.
 */
public class LoginXJ {
    private static final LoginXJ INSTANCE = new LoginXJ();

    /** The last login result, set by MainActivity before loginSucc or loginFail. */
    public TwUser user;
    private Activity activity;
    private WebView webView;
    private final OpenAPI sdk = TwAPI.getInstance();

    public static LoginXJ getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** Runs a page request on the WebView's thread (the page calls in on its bridge thread). */
    void post(Runnable task) {
        if (webView != null) {
            webView.post(task);
        } else if (activity != null) {
            activity.runOnUiThread(task);
        }
    }

    public void login() {
        post(new Runnable() {
            @Override
            public void run() {
                sdk.login(activity);
            }
        });
    }

    public void logout() {
        post(new Runnable() {
            @Override
            public void run() {
                sdk.logout(activity);
            }
        });
    }

    /** Answers the page at once with the real-name state the SDK holds (code, age). */
    public void identification() {
        EventBus.getDefault().post(new EventParam(EventParam.IDENTIFICATION, JsonUtils.toJson(sdk.getAuthenticationBean())));
    }

    public void showTip(final String msg) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void loginSucc(TwUser twUser) {
        EventBus.getDefault().post(new EventParam(EventParam.LOGIN_SUCCESS, JsonUtils.toJson(twUser)));
    }

    public void loginFail() {
        EventBus.getDefault().post(new EventParam(EventParam.LOGIN_FAIL, JsonUtils.toJson(user)));
    }

    public void exitLogout() {
        user = null;
        EventBus.getDefault().post(new EventParam(EventParam.LOGOUT, new JSONObject()));
    }

    /** The SDK confirmed the exit: the page hears it before MainActivity ends the process. */
    public void exitGame() {
        EventBus.getDefault().post(new EventParam(EventParam.EXIT_GAME, new JSONObject()));
    }

    /** The back key and the page's exit both start the SDK's exit flow. */
    public void exitGameSDK() {
        sdk.exit(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        sdk.onActivityResult(requestCode, resultCode, intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    public void onDestroy() {
        sdk.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void onPause() {
        sdk.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        sdk.onRestart();
    }

    public void onResume() {
        sdk.onResume();
    }

    public void onSaveInstanceState(Bundle bundle) {
        sdk.onSaveInstanceState(bundle);
    }

    public void onStart() {
        sdk.onStart();
    }

    public void onStop() {
        sdk.onStop();
    }
}
