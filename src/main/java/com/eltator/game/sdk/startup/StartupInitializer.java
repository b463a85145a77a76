/*
 * Gives callers a single static hook that takes an activity and does nothing with it.
 */
package com.eltator.game.sdk.startup;

import android.app.Activity;

/**
 * 初始化完成时的启动项。日志开关广播（LogPrintBroadcastReceiver）已在清单中注册，
 * 这里没有其他要启动的
 */
public class StartupInitializer {

    public static void init(Activity activity) {
    }
}
