/*
 * Writes straight to android.util.Log at info level, turning a null message into "null".
 */
package com.eltator.gamesdk.logging;

import android.util.Log;

/**
 * 直接输出的日志（不受 DEBUG 开关限制）
 */
public class LogPrinter {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
