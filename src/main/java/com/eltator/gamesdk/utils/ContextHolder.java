/*
 * Static holder for a Context: init stores it and getContext returns it, which is null until init
 * has run.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;

/**
 * 保存 Application 的 Context，供拿不到 Context 的地方使用
 */
public class ContextHolder {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
