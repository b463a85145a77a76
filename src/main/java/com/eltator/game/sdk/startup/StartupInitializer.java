package com.eltator.game.sdk.startup;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.eltator.gamesdk.receiver.LogPrintBroadcastReceiver;

/**
 * 初始化完成时的启动项：注册日志开关广播（LogPrintBroadcastReceiver），
 * 收到 "<包名>.eltator.LOG_PRINT" 后打开 SDK 日志
 */
public class StartupInitializer {
    private static boolean initialized;

    public static synchronized void init(Activity activity) {
        if (initialized) {
            return;
        }
        initialized = true;
        Context app = activity.getApplicationContext();
        IntentFilter filter = new IntentFilter(app.getPackageName() + ".eltator.LOG_PRINT");
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(new LogPrintBroadcastReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(new LogPrintBroadcastReceiver(), filter);
        }
    }
}
