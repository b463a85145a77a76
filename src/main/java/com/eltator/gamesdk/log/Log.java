/*
 * Static pass-through to LogUtil.i, with or without a tag.
 */
package com.eltator.gamesdk.log;

import com.eltator.gamesdk.utils.LogUtil;

/**
 * 扫码登录等模块使用的日志入口，输出规则同 LogUtil
 */
public class Log {

    public static void i(String msg) {
        LogUtil.i(msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }
}
