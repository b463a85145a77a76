// Stand-in for the carrier one-tap login SDK (a sign-in service, not rebuilt): reads the SIM's own number and hands back a token that carries it.
package com.carrier.onetap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.util.UUID;

public class OneTapAuth {

    public interface NumberCallback {
        void onSuccess(String vendor);

        void onFail(int code, String msg);
    }

    public interface TokenCallback {
        void onSuccess(String vendor, String accessCode, String token);

        void onFail(int code, String msg);
    }

    public static final int ERROR_NO_APPID = 1001;
    public static final int ERROR_NO_NUMBER = 1002;

    public final Context context;
    public final String appId;

    public OneTapAuth(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * Checks that this SIM can sign in and gives its operator.
     */
    public void preGetNumber(final NumberCallback callback) {
        final String number = readNumber();
        final String vendor = readVendor();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onFail(ERROR_NO_APPID, "one-tap app id is not set");
                } else if (TextUtils.isEmpty(number)) {
                    callback.onFail(ERROR_NO_NUMBER, "no SIM number available");
                } else {
                    callback.onSuccess(vendor);
                }
            }
        });
    }

    /**
     * Hands back a token for the SIM's number, after the check of preGetNumber. The token is Base64
     * of JSON {appid, phone, nonce}.
     */
    public void requestToken(Activity activity, final TokenCallback callback) {
        preGetNumber(new NumberCallback() {
            @Override
            public void onSuccess(String vendor) {
                try {
                    JSONObject body = new JSONObject();
                    body.put("appid", appId);
                    body.put("phone", readNumber());
                    body.put("nonce", UUID.randomUUID().toString());
                    String token = Base64.encodeToString(body.toString().getBytes("UTF-8"), Base64.NO_WRAP);
                    callback.onSuccess(vendor, UUID.randomUUID().toString().replace("-", ""), token);
                } catch (Exception e) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    private String readNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            if (number == null) {
                return null;
            }
            number = number.replaceAll("\\D", "");
            return number.length() > 11 ? number.substring(number.length() - 11) : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    private String readVendor() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return TextUtils.isEmpty(operator) ? "unknown" : operator;
    }
}
