/*
 * Wraps one shared Gson instance for converting objects, and org.json for reading a single field.
 * Parse failures become null or "" instead of exceptions.
 */
package com.eltator.gamesdk.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON 与对象互转（Gson）
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    /**
     * @return 解析出的对象；json 为空或格式不对时为 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.e("fromJson error: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return json 对象中 key 对应的字符串值；没有该字段或 json 无法解析时为空串
     */
    public static String getValue(String json, String key) {
        try {
            // optString gives "" for a missing key. A null or malformed json string throws and is
            // caught below as "".
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
