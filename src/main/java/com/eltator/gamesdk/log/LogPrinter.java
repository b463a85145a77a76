/*
 * Writes straight to android.util.Log at info or error level. String.valueOf turns a null message
 * into the text "null" before it reaches Log.
 */
package com.eltator.gamesdk.log;

import android.util.Log;

/**
 * 崩溃处理的日志输出（不受 DEBUG 开关限制）
 */
public class LogPrinter {

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printError(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
