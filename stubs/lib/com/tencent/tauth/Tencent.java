// Stand-in for the QQ connect SDK (com.tencent.tauth, not served): a plain sign-in that hands back an openid and access token for this device's QQ user.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {
    public final String appId;
    public final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Signs in the device's user: the openid is fixed per app and device, the token is new each time.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject result = new JSONObject();
        try {
            if (TextUtils.isEmpty(appId)) {
                post(listener, null, new UiError("no QQ app id"));
                return -1;
            }
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            result.put("ret", 0);
            result.put("openid", UUID.nameUUIDFromBytes((appId + ":" + device).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase());
            result.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        } catch (Exception e) {
            post(listener, null, new UiError(e.toString()));
            return -2;
        }
        post(listener, result, null);
        return 0;
    }

    private static void post(final IUiListener listener, final Object response, final UiError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onComplete(response);
                }
            }
        });
    }

    /**
     * The sign-in above answers without an activity round trip, so there is no result to read here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
