/*
 * Gates android.util.Log behind a static DEBUG flag. init turns the flag on for debuggable builds,
 * and because the flag is public other code can switch it at runtime. Messages pass through
 * String.valueOf, so a null message logs as "null".
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK 日志：DEBUG 打开时才输出（调试包，或收到 LogPrintBroadcastReceiver 的广播后）
 */
public class LogUtil {

    public static final String TAG = "GameSdk";

    public static boolean DEBUG = false;

    public static void init(Context context) {
        // init only ever sets DEBUG to true and never resets it to false.
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DEBUG = true;
        }
    }

    public static void d(String msg) {
        if (DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
