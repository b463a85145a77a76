/*
 * Thin helpers for the statistics code: a device identifier kept in shared preferences, plus
 * network and double-click checks that delegate to CommonFunctionUtils and IsFastClickUtils.
 */
package com.eltator.gamesdk.statistics.util;

import android.content.Context;
import android.text.TextUtils;

import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.eltator.gamesdk.utils.IsFastClickUtils;
import com.eltator.gamesdk.utils.SPUtils;

import java.util.UUID;

/**
 * 设备标识、网络状态、重复点击判断
 */
public class Util {

    private static final String KEY_DEVICE_ID = "device_uuid";

    /**
     * @return 本机的设备标识：第一次调用时生成随机 UUID 并保存，以后返回同一个值
     */
    public static synchronized String getDeviceParams(Context context) {
        if (context == null) {
            return "";
        }
        String id = (String) SPUtils.get(context, KEY_DEVICE_ID, "");
        // The class lock stops two concurrent first calls from each generating and storing a
        // different UUID. An empty stored value counts as missing and is replaced.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SPUtils.put(context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static boolean isNetworkConnected(Context context) {
        return CommonFunctionUtils.isNetWorkAvailable(context);
    }

    /**
     * @return 距上一次被接受的点击不到 interval 毫秒时为 true；否则记下这次点击并返回 false
     */
    public static boolean isFastDoubleClick(long interval) {
        // Every call goes through the one fixed tag, so a click accepted by any caller throttles
        // all other callers for interval milliseconds.
        return IsFastClickUtils.isFastClick(interval, "isFastDoubleClick");
    }
}
