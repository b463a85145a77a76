package com.pritario.h5game.x5WebView;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pritario.h5game.sdk.DevInfo;
import com.pritario.h5game.sdk.LoginXJ;
import com.pritario.h5game.sdk.PurchaseXJ;

/**
 * The page's "Native" object. Each request goes to the SDK through LoginXJ, PurchaseXJ or
 * DevInfo; its answer comes back as a call of window['loginSDK' | 'receiveLogout' |
 * 'onIdentification' | 'onPayResult' | 'onExitGame'].
 */
public class BaseJsObject {
    /**
     * The requests need the activity, which LoginXJ, PurchaseXJ and DevInfo hold; LoginXJ runs them
     * on this WebView's thread.
     */
    public BaseJsObject(Context context, WebView webView) {
    }

    /** Answer: loginSDK(user json) once the player has logged in (or failed to). */
    @JavascriptInterface
    public void login() {
        LoginXJ.getInstance().login();
    }

    /** Answer: receiveLogout("{}"). */
    @JavascriptInterface
    public void logout() {
        LoginXJ.getInstance().logout();
    }

    /** Answer: onIdentification({"code", "age"}) with the player's real-name state. */
    @JavascriptInterface
    public void getIdentification() {
        LoginXJ.getInstance().identification();
    }

    /** orderJson: the TWPayParams fields. Answer: onPayResult({"code"}) (10 paid, 11 failed, 33 closed). */
    @JavascriptInterface
    public void pay(String orderJson) {
        PurchaseXJ.getInstance().pay(orderJson);
    }

    /** Answer: onExitGame("{}") when the player confirms, then the app ends. */
    @JavascriptInterface
    public void exitGame() {
        LoginXJ.getInstance().exitGameSDK();
    }

    /** roleJson: the TWUserExtraData fields. No answer. */
    @JavascriptInterface
    public void submitExtendData(String roleJson) {
        DevInfo.getInstance().submitExtendData(roleJson);
    }
}
