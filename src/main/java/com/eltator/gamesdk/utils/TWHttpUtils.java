/*
 * Reads an application meta-data value through FromMateDataUtils and converts it to an int, a
 * string or a boolean. Each type has a fixed fallback for when the key is missing or the value
 * won't convert.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;

/**
 * 按类型读取 SDK 的 meta-data 参数（ELTATOR_GAME_ID、ELTATOR_APP_KEY、ELTATOR_CHANNELID...）
 */
public class TWHttpUtils {

    /**
     * @return 数值形式的 meta-data；没有或不是数字时为 0
     */
    public static int getIntFromMateData(Context context, String key) {
        Object value = FromMateDataUtils.getObjectFromMateData(context, key);
        // Any Number is narrowed by intValue, so a float 3.7 gives 3 and a long keeps only its low
        // 32 bits.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Text is trimmed first, so " 42 " gives 42, while "4.2" or "abc" falls to 0.
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return 字符串形式的 meta-data（数字按十进制转成字符串）；没有时为空串
     */
    public static String getStringFromMateData(Context context, String key) {
        Object value = FromMateDataUtils.getObjectFromMateData(context, key);
        return value == null ? "" : value.toString();
    }

    /**
     * @return 布尔 meta-data；值为 true 或 "true" 时为 true
     */
    public static boolean getBooleanFromMateData(Context context, String key) {
        Object value = FromMateDataUtils.getObjectFromMateData(context, key);
        // parseBoolean ignores case, so "TRUE" counts. Any other text, a number included, gives
        // false.
        return value != null && Boolean.parseBoolean(value.toString());
    }
}
