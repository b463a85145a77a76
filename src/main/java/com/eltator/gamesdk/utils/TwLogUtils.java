/*
 * Writes UI-layer messages to Logcat under one tag, only while LogUtil.DEBUG is on. String.valueOf
 * turns a null message into "null" instead of passing null to Log.
 */
package com.eltator.gamesdk.utils;

import android.util.Log;

/**
 * 界面层日志，与 LogUtil 共用 DEBUG 开关
 */
public class TwLogUtils {

    private static final String TAG = "eltator";

    public static void i(String msg) {
        if (LogUtil.DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (LogUtil.DEBUG) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (LogUtil.DEBUG) Log.e(TAG, String.valueOf(msg));
    }
}
