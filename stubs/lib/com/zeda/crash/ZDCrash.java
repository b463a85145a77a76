// Stand-in for the crash SDK com.zeda.crash (not served): installs an uncaught-exception handler that calls the callback.
package com.zeda.crash;

import android.content.Context;
import android.util.Log;

/**
 * Catches uncaught exceptions: logs them (with showLog), hands them to the configured callback,
 * waits the configured seconds, then passes them on to the handler that was installed before.
 */
public class ZDCrash implements Thread.UncaughtExceptionHandler {
    private static final ZDCrash INSTANCE = new ZDCrash();
    private Thread.UncaughtExceptionHandler previous;
    private CrashConfig config;
    private String oaid;

    public static ZDCrash getInstance() {
        return INSTANCE;
    }

    /** A second call only replaces the settings; the handler is installed once. */
    public void init(Context context, CrashConfig config) {
        this.config = config;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (config != null) {
            if (config.showLog) {
                Log.e("ZDCrash", "crash on " + thread.getName() + " (platform " + config.platform + ", sdk "
                        + config.sdkVersion + ", oaid " + oaid + ")", throwable);
            }
            if (config.callback != null) {
                config.callback.onHandleException(throwable);
            }
            if (config.sleepSecond > 0) {
                try {
                    Thread.sleep(config.sleepSecond * 1000L);
                } catch (InterruptedException ignored) {
                }
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
